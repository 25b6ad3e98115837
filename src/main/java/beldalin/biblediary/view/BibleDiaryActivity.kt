/*
 * Shows one day's readings in sections numbered 1 to 10. When the "ISBibleCached" flag is set, the
 * readings come from a JSON list cached in shared preferences; otherwise the request goes to
 * getAllBibleData. The day lives in one Calendar, and each date change formats it into a display
 * label and a yyyy-MM-dd key, resets the section to 1 and reloads. Section taps, font buttons and
 * date moves all pass through the same cache check before getOfflineBibleData fills the reference,
 * title and body views. A TextToSpeech engine, created in onCreate and shut down in onDestroy,
 * reads the body text aloud.
 */
package beldalin.biblediary.view

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Context
import android.content.Intent
import android.graphics.text.LineBreaker
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.TextToSpeech.OnInitListener
import android.speech.tts.UtteranceProgressListener
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import beldalin.biblediary.R
import beldalin.biblediary.interfaces.BibleMenuClickedListener
import beldalin.biblediary.model.bibleData.BibleDataResponse
import beldalin.biblediary.utils.AppConstants
import beldalin.biblediary.utils.BibleUtils.Companion.showSnackMessage
import beldalin.biblediary.utils.BibleUtils.Companion.toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Handles its own clicks for every section, date and audio control registered in
 * initPrimaryFeatures. It also implements BibleMenuClickedListener, so a section can be chosen by
 * number through onBibleMenuClicked.
 */
class BibleDiaryActivity : BaseActivity(), View.OnClickListener, BibleMenuClickedListener {
    /**
     * The chosen day as a yyyy-MM-dd key, the form compared with each cached entry's date. It is
     * first set in initPrimaryFeatures, so onCreate must call that before anything reads it;
     * reading an unset lateinit throws.
     */
    private lateinit var   datePicked : String
    /**
     * Fixed yyyy-MM-dd formatter used by the previous and next buttons to build the key; its
     * pattern is never changed.
     */
    private lateinit var   apiDateFormat : SimpleDateFormat
    /**
     * The single source of the shown day: it starts at the current time and is moved by the
     * picker, the arrows or the start-up extras, and every label and key is formatted from it.
     */
    private val    calendar = Calendar.getInstance()
    /**
     * Shared formatter whose pattern is switched to MMM, EEEE for the label and back to yyyy-MM-dd
     * right after. The font buttons and the date picker format keys with it and expect yyyy-MM-dd,
     * so each switch must be undone before the handler ends.
     */
    private lateinit var   simpleDateFormat: SimpleDateFormat
    private lateinit var   onDateSetListener: OnDateSetListener
    /**
     * Selected section, 1 to 10, with the numbering shared by onClick, getOfflineBibleData and
     * setBibileDiaryFontColors. The font buttons reload this section, and the picker and both
     * arrows set it back to 1.
     */
    private var currentMenu: Int = 1
    /**
     * Size last chosen with the font buttons. The cached path and the font buttons pass it on,
     * while section taps and date moves on the uncached path pass NORMAL_FONT_SIZE instead.
     */
    private var currentFontSize: Float = AppConstants.NORMAL_FONT_SIZE
    /**
     * Decides whether the play button starts or stops speech; a press sets it, and the utterance
     * callbacks set it again when speech starts or finishes.
     */
    private var isBiblePlaying : Boolean = false
    private lateinit var textToSpeech : TextToSpeech

    /**
     * Order matters here: the layout must be set before initPrimaryFeatures looks up views, and
     * initPrimaryFeatures must run before the handlers below use sharedPreferences,
     * simpleDateFormat or datePicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_bible_diary_menu_layout)

        initPrimaryFeatures()

        // Highlights the first section's label to match the section 1 load at the end of onCreate.
        setBibileDiaryFontColors(1)

        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            goToMainMenuActivity(this)
        }

        // Each font button changes only currentFontSize and reloads the section held in
        // currentMenu for the current day. Offline it passes datePicked; online it formats
        // calendar.time with simpleDateFormat, which rests on yyyy-MM-dd, so both paths use the
        // same key.
        findViewById<ImageView>(R.id.ivSmallFont).setOnClickListener {
            currentFontSize  = AppConstants.NORMAL_FONT_SIZE

            // The flag is read on every press rather than once at start-up.
            if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                getOfflineBibleData(datePicked, currentMenu, currentFontSize)
            }
            else {
                toast(this, "No offline bible diary is available, trying online")
                getAllBibleData(currentMenu, this, simpleDateFormat.format(calendar.time), false, false, currentFontSize)
            }
        }

        // Same flow as the small font button, with LARGE_FONT_SIZE.
        findViewById<ImageView>(R.id.ivLargeFont).setOnClickListener {
            currentFontSize  = AppConstants.LARGE_FONT_SIZE

            if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                getOfflineBibleData(datePicked, currentMenu, currentFontSize)
            }
            else {
                toast(this, "No offline bible diary is available, trying online")
                getAllBibleData(currentMenu, this, simpleDateFormat.format(calendar.time), false, false, currentFontSize)
            }
        }

        // Applies the ribbon to the included header before any day loads; getOfflineBibleData
        // stores a RibbonColor and calls this again once it finds a cached day.
        setRibbonColor(findViewById(R.id.includeBibleDiary))

        // The engine binds asynchronously and this listener runs later with the result. On success
        // it asks for US English; LANG_MISSING_DATA and LANG_NOT_SUPPORTED are only logged, so
        // later speak calls are still made. On failure a short toast is shown.
        textToSpeech = TextToSpeech(applicationContext, OnInitListener { status ->
            if (status == TextToSpeech.SUCCESS) {
                val result  = textToSpeech.setLanguage(Locale.US)
                when {
                    result == TextToSpeech.LANG_MISSING_DATA -> {
                        Log.e("TTS", "The Language is not supported!")
                    }
                    result == TextToSpeech.LANG_NOT_SUPPORTED -> {
                        Log.e("TTS", "The Language is not supported!")
                    }
                    else -> {
                        Log.i("TTS", "Language Supported.")
                    }
                }
                Log.i("TTS", "Initialization success.")
            }
            else {
                Toast.makeText(applicationContext, "TTS Initialization failed!", Toast.LENGTH_SHORT).show()
            }
        })

        // Runs when a day is chosen in the picker. The month arrives zero-based, the same as
        // Calendar.MONTH, so it is stored unchanged; a picked month 2 prints as 03 in the key.
        onDateSetListener =  OnDateSetListener { _, year, month, day ->
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day


            // The shared formatter takes the label pattern only for this one format call, then
            // returns to yyyy-MM-dd before datePicked is built, keeping the resting pattern the
            // other handlers depend on.
            simpleDateFormat.applyPattern("MMM, EEEE")
            Log.d("asduioadi", "onCreate: " + calendar[Calendar.DAY_OF_MONTH].toString())
            findViewById<TextView>(R.id.tvDateInBible).text = getDayOfMonthSuffix(calendar[Calendar.DAY_OF_MONTH]) + simpleDateFormat.format(calendar.time)
            simpleDateFormat.applyPattern("yyyy-MM-dd")
            datePicked = simpleDateFormat.format(calendar.time)
            // A newly picked day always opens on the first section, and that label is highlighted
            // before the load.
            currentMenu = 1
            setBibileDiaryFontColors(currentMenu)

            // Both branches format calendar.time again with the yyyy-MM-dd pattern, so they pass
            // the same string just stored in datePicked.
            if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                getOfflineBibleData(simpleDateFormat.format(calendar.time), 1, currentFontSize)
            }
            else {
                toast(this, "No offline bible diary is available, trying online")
                getAllBibleData(1, this, simpleDateFormat.format(calendar.time), false, false, currentFontSize)
            }
        }

        // Start-up load. With the cache flag set and extras present, the caller supplies the day:
        // DateFromCalendar is the key, CalDay, CalMonth and CalYear move the calendar so the
        // arrows later step from that day, and DisplayDate replaces the label. Without extras, the
        // day set in initPrimaryFeatures is loaded.
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            if (intent.extras != null) {
                val bundle = intent.extras

                Log.e("calDate", bundle?.getString("DateFromCalendar").toString())

                // If the key is absent, getString gives null and toString turns it into the text
                // null, which is then used as the key as it stands.
                datePicked = bundle?.getString("DateFromCalendar").toString()

                // Calendar only resolves the fields when the time is next read, so setting day
                // before month still lands on the requested day. CalMonth must be zero-based like
                // Calendar.MONTH.
                calendar[Calendar.DAY_OF_MONTH] = intent.extras!!.getInt("CalDay")
                calendar[Calendar.MONTH] = intent.extras!!.getInt("CalMonth")
                calendar[Calendar.YEAR] = intent.extras!!.getInt("CalYear")
                findViewById<TextView>(R.id.tvDateInBible).text = intent.extras!!.getString("DisplayDate")

                getOfflineBibleData(bundle?.getString("DateFromCalendar").toString(), 1, currentFontSize)
            }
            else
            {
                getOfflineBibleData(datePicked, 1, currentFontSize)
            }
        }
        else {
            // Without the cache flag the extras are never read, so the current day is requested
            // online with the normal font size.
            toast(this, "No offline bible diary is available, trying online")
            getAllBibleData(1, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
        }
    }

    /**
     * Sets up the state that onCreate and every handler rely on: the preferences and editor,
     * justified scrolling body text, every click listener, the two formatters, and today's label
     * and key.
     */
    override fun initPrimaryFeatures() {
        // The cache flag "ISBibleCached" and the JSON "FullBibleData" are
        // read from this file.
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        // The editor is kept for getOfflineBibleData, which writes RibbonColor through it.
        editor = sharedPreferences.edit()
        findViewById<TextView>(R.id.tvBibleMenuContent).justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
        findViewById<TextView>(R.id.tvSaintOfTheDay).isSelected = true
        // Every control is routed to onClick in this class. Each section has both an icon and a
        // label, and onClick maps both ids to the same section number.
        findViewById<ImageView>(R.id.ivDateChooserBible).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPreviousDate).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivNextDate).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSharePrayer).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPlayStop).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivFirstReadingNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFirstReadingNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSecondReadingNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSecondReadingNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPsalmsNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPsalmsNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivGospelAcclamationNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGospelAcclamationNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivGospelNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGospelNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPrayerOfFaithfulNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivReflectNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvReflectNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivQuotesNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvQuotesNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDayNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDayNew).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivMusingsNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvMusingsNew).setOnClickListener(this)



        // Lets the body text scroll inside its own view.
        findViewById<TextView>(R.id.tvBibleMenuContent).movementMethod = ScrollingMovementMethod()

        // No locale is passed, so both formatters use the device default, and month and weekday
        // names follow the device language.
        simpleDateFormat = SimpleDateFormat("MMM, EEEE")
        apiDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Builds today's label with the MMM, EEEE pattern, then leaves the shared formatter on
        // yyyy-MM-dd, the resting pattern the other handlers expect, and stores today's key.
        findViewById<TextView>(R.id.tvDateInBible).text = getDayOfMonthSuffix(calendar[Calendar.DAY_OF_MONTH]) + simpleDateFormat.format(calendar.time)
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        datePicked = simpleDateFormat.format(calendar.time)
    }

    /**
     * Maps each control id to an action. Section icons and labels set currentMenu to a fixed
     * number and load it; in this numbering psalms is 2 and second reading is 3, the order
     * getOfflineBibleData and setBibileDiaryFontColors switch on. A null view or an unlisted id
     * does nothing.
     */
    override fun onClick(view: View?) {
        when(view?.id)
        {
            R.id.tvFirstReadingNew,
            R.id.ivFirstReadingNew,
            -> {
                currentMenu = 1
                menuClicked(currentMenu)
            }

            R.id.tvPsalmsNew,
            R.id.ivPsalmsNew,
            ->{
                currentMenu = 2
                menuClicked(currentMenu)
            }

            R.id.tvSecondReadingNew,
            R.id.ivSecondReadingNew,
            ->{
                currentMenu = 3
                menuClicked(currentMenu)
            }

            R.id.tvGospelAcclamationNew,
            R.id.ivGospelAcclamationNew,
            ->{
                currentMenu = 4
                menuClicked(currentMenu)
            }

            R.id.tvGospelNew,
            R.id.ivGospelNew,
            ->{
                currentMenu = 5
                menuClicked(currentMenu)
            }

            R.id.tvPrayerOfFaithfulNew,
            R.id.ivPrayerOfFaithfulNew,
            ->{
                currentMenu = 6
                menuClicked(currentMenu)
            }

            R.id.tvReflectNew,
            R.id.ivReflectNew,
            ->{
                currentMenu = 7
                menuClicked(currentMenu)
            }

            R.id.tvQuotesNew,
            R.id.ivQuotesNew,
            ->{
                currentMenu = 8
                menuClicked(currentMenu)
            }

            R.id.tvDayNew,
            R.id.ivDayNew,
            ->{
                currentMenu = 9
                menuClicked(currentMenu)
            }

            R.id.tvMusingsNew,
            R.id.ivMusingsNew,
            ->{
                currentMenu = 10
                menuClicked(currentMenu)
            }

            // Opens the picker on the calendar's current day; the choice is handled by
            // onDateSetListener.
            R.id.ivDateChooserBible->{
                DatePickerDialog(this, onDateSetListener, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
            }
            // Both arrows reset to the first section, scroll the section strip back to its left
            // end so that label is in view, highlight it, and only then move the day.
            R.id.ivPreviousDate->
            {
                currentMenu = 1
                findViewById<HorizontalScrollView>(R.id.horizontalScrollBibleDiary).fullScroll(HorizontalScrollView.FOCUS_LEFT)
                setBibileDiaryFontColors(currentMenu)
                decrementDate()
            }
            R.id.ivNextDate->
            {
                currentMenu = 1
                findViewById<HorizontalScrollView>(R.id.horizontalScrollBibleDiary).fullScroll(HorizontalScrollView.FOCUS_LEFT)
                setBibileDiaryFontColors(currentMenu)
                incrementDate()
            }

            // Shares a fixed plain-text invitation through the system chooser; the day's readings
            // are not included.
            R.id.ivSharePrayer->{
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Bible Diary")
                shareIntent.putExtra(Intent.EXTRA_TEXT,"Install Bible Diary for your daily reading " +  "https://play.google.com/store/apps/details?id=beldalin.biblediary")
                startActivity(Intent.createChooser(shareIntent, "Share Bible Diary via"))

            }
            R.id.ivPlayStop->{
                if (!isBiblePlaying)
                {
                    // Starting needs body text. An empty body returns at once, and the state and
                    // icon stay on play.
                    if ((findViewById<TextView>(R.id.tvBibleMenuContent).text == null) || (findViewById<TextView>(R.id.tvBibleMenuContent).text.toString() == "")) {
                        return
                    }

                    // State and icon switch to stop before the request, so a second press stops
                    // speech even before the engine reports onStart.
                    isBiblePlaying = true
                    findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(resources.getDrawable(R.drawable.ic_sound_stop_icon))

                    // QUEUE_FLUSH drops anything still queued, so each press starts the current
                    // body text from the beginning. The utterance id makes the engine report the
                    // progress below.
                    val speechStatus = textToSpeech.speak(findViewById<TextView>(R.id.tvBibleMenuContent).text.toString(), TextToSpeech.QUEUE_FLUSH, null, "BibleDiary")
                    // speak() only reports whether the request was queued. On an error the play
                    // state and icon go back.
                    if (speechStatus == TextToSpeech.ERROR) {
                        Log.e("TTS", "Error in converting Text to Speech!")
                        isBiblePlaying = false
                        findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(resources.getDrawable(R.drawable.ic_sound_play_icon))
                        showSnackMessage(this, "Error in converting Text to Speech!", android.R.color.holo_red_dark).show()
                    }
                    else if (speechStatus == TextToSpeech.SUCCESS) {
                        // The listener is registered only after the request was queued, and it is
                        // replaced on each start. onError only logs and leaves isBiblePlaying and
                        // the icon as they are.
                        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                            override fun onError(utteranceId: String?) {
                                Log.e("ErrorPlayingBible", utteranceId!!)
                            }

                            // The engine calls from its own thread, so the views change on the UI
                            // thread.
                            override fun onDone(utteranceId: String?) = runOnUiThread {
                                isBiblePlaying = false
                                findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(resources.getDrawable(R.drawable.ic_sound_play_icon))
                            }

                            // Once the engine actually begins, onStart sets the playing state
                            // again and shows a short Playing message.
                            override fun onStart(utteranceId: String?) = runOnUiThread {
                                isBiblePlaying = true
                                findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(resources.getDrawable(R.drawable.ic_sound_stop_icon))

                                showSnackMessage(this@BibleDiaryActivity, "Playing", android.R.color.holo_green_light).show()
                            }
                        })
                    }
                }
                else
                {
                    // Stopping queues an empty utterance with the flush mode, which ends the
                    // reading in progress. The icon is reset here instead of waiting for a
                    // callback.
                    isBiblePlaying = false
                    textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null)
                    findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(resources.getDrawable(R.drawable.ic_sound_play_icon))
                }
            }
        }
    }

    /**
     * Loads the given section for datePicked: from the cache at currentFontSize, or else online at
     * NORMAL_FONT_SIZE. It is reached from onClick, which has already stored the number in
     * currentMenu.
     */
    private fun menuClicked(menu: Int)
    {
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            getOfflineBibleData(datePicked, menu, currentFontSize)
        }
        else
            getAllBibleData(menu, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
    }

    /**
     * Same loading as menuClicked, but it leaves currentMenu untouched, so a later font button
     * press reloads whatever currentMenu held, not this section.
     */
    override fun onBibleMenuClicked(menuClicked: Int) {
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            getOfflineBibleData(datePicked, menuClicked, currentFontSize)
        }
        else
            getAllBibleData(menuClicked, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
    }

    /**
     * Parses the whole cached list on every call, takes the entry whose date equals the key, and
     * fills the header and the chosen section. It returns that entry, or shows a toast and returns
     * null when the date is absent. In that case the four cleared views stay empty, while the
     * saint and psalter lines keep the previous day's text.
     */
    private fun getOfflineBibleData(date: String, typeOfBible: Int, fontSize: Float) : BibleDataResponse? {
        val bibleJson: String = sharedPreferences.getString("FullBibleData", "")!!
        Log.e("offline bible", bibleJson)

        // The TypeToken keeps the List<BibleDataResponse> element type, so Gson builds typed
        // entries rather than generic maps.
        val type = object : TypeToken<List<BibleDataResponse>>() {}.type
        val offlineBible: List<BibleDataResponse> = Gson().fromJson(bibleJson, type)
        var bible: BibleDataResponse? = null

        // Clearing first leaves no text from the previous load when the date or the section has
        // nothing to show.
        findViewById<TextView>(R.id.tvBibleReference).text = ""
        findViewById<TextView>(R.id.tvWeekName).text = ""
        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""

        // The last entry matching the date wins
        for (i in 0 until offlineBible.size)
        {
            // This is an exact string match. An entry dated with other separators or without
            // leading zeros, such as month 3 written as 3 instead of 03, never matches the
            // yyyy-MM-dd key.
            if (offlineBible[i].date.equals(date))
                bible = offlineBible[i]
        }

        if (bible != null)
        {

            val ribbonColor = bible.ribbonColor?.trim()

            // commit writes synchronously, so the stored RibbonColor is already in place when
            // setRibbonColor is called below.
            editor.putString("RibbonColor", ribbonColor)
            editor.commit()

            setRibbonColor(findViewById(R.id.includeBibleDiary))


            // The saint, psalter and week lines come from the entry whichever section is chosen.
            findViewById<TextView>(R.id.tvSaintOfTheDay).text = bible.saintOfTheDay
            findViewById<TextView>(R.id.tvPsalter).text = bible.psalter
            findViewById<TextView>(R.id.tvWeekName).text = bible.weekDescription

            // The size is applied on every cached load, so a size chosen with the buttons holds
            // across sections and days while the cache is used.
            setBibleDiaryFontSize(fontSize)

            // For these three sections, content that is null, empty or a single space hides both
            // icon and label for the day; present content shows the icon.
            if ((bible.secondReadingText == null) || (bible.secondReadingText == "") || (bible.secondReadingText == " "))
            {
                findViewById<ImageView>(R.id.ivSecondReadingNew).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvSecondReadingNew).setVisibility(View.GONE)
            }
            else
            {
                findViewById<ImageView>(R.id.ivSecondReadingNew).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvSecondReadingNew).setVisibility(View.GONE)
            }

            if ((bible.gospelAcclemation == null) || (bible.gospelAcclemation == "") || (bible.gospelAcclemation == " "))
            {
                findViewById<ImageView>(R.id.ivGospelAcclamationNew).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setVisibility(View.GONE)
            }
            else{
                findViewById<ImageView>(R.id.ivGospelAcclamationNew).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setVisibility(View.GONE)
            }

            if ((bible.prayerFaith == null) || (bible.prayerFaith == "") || (bible.prayerFaith == " "))
            {
                findViewById<ImageView>(R.id.ivPrayerOfFaithfulNew).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setVisibility(View.GONE)
            }
            else{
                findViewById<ImageView>(R.id.ivPrayerOfFaithfulNew).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setVisibility(View.GONE)
            }
            // The label highlight is set here as well, so callers that pass a section number
            // directly also get the matching highlight.
            setBibileDiaryFontColors(typeOfBible)
            // Each branch shows a placeholder heading and a red snack when its key fields are
            // missing, but the tests differ. Case 1 needs title and text both null, 2 reference
            // and text, 3 only the text, 4 and 6 null or empty, 5 title and reference, and 7 both
            // reflection fields. Cases 8 and 9 check their one field, and 10 always clears. A
            // number outside 1 to 10 leaves the views cleared.
            when (typeOfBible)
            {
                1 -> {
                    // The placeholder is shown only when both title and text are null. Otherwise
                    // a missing reference or text shows as empty.
                    if ((bible.firstReadingTitle == null) && (bible.firstReadingText == null)) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()

                        findViewById<TextView>(R.id.tvBibleReference).text = "First Reading"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        // orEmpty keeps a null reference from printing as null; with a null
                        // reference the heading reads First Reading: followed by nothing.
                        findViewById<TextView>(R.id.tvBibleReference).text = "First Reading: " + bible.firstReadingReference.orEmpty().trim()
                        if ((!bible.firstReadingTitle.isNullOrBlank()) && (bible.firstReadingTitle != "") && (bible.firstReadingTitle != " "))
                        {
                            setTitleVisibility(1)
                            // trim runs first, then every newline gains a following space, so a
                            // title A, newline, B is shown as A, newline, space, B, while the
                            // first line gets no space.
                            findViewById<TextView>(R.id.tvPrayerTitle).text = bible.firstReadingTitle!!.trim().replace("\n", "\n ")
                        }
                        else
                            setTitleVisibility(0)

                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.firstReadingText.orEmpty().trim().replace("\n", "\n ")
                    }
                }
                2 -> {
                    if ((bible.psalmReference == null) && (bible.psalmText == null)) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                        findViewById<TextView>(R.id.tvBibleReference).text = "Psalms:"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Psalms: " + bible.psalmReference.orEmpty().trim()
                        // For psalms the response serves as the title, shown only when it is not
                        // blank.
                        if ((!bible.psalmResponse.isNullOrBlank()) && (bible.psalmResponse != "") && (bible.psalmResponse != " "))
                        {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text = bible.psalmResponse!!.trim().replace("\n", "\n ")
                        }
                        else
                            setTitleVisibility(0)

                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.psalmText.orEmpty().trim().replace("\n", "\n ")
                    }
                }
                3 -> {
                    // Only null text counts as missing here. An empty or single-space second
                    // reading still shows its reference, although its icon was hidden above, and
                    // the !! below is reached only after this null check.
                    if ((bible.secondReadingText == null)) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                        findViewById<TextView>(R.id.tvBibleReference).text = "Second Reading"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Second Reading: " + bible.secondReadingReference.orEmpty().trim()
                        if ((!bible.secondReadingTitle.isNullOrBlank()) && (bible.secondReadingTitle != "") && (bible.secondReadingTitle != " "))
                        {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text = bible.secondReadingTitle!!.trim().replace("\n", "\n ")
                        }
                        else
                            setTitleVisibility(0)

                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.secondReadingText!!.trim().replace("\n", "\n ")
                    }
                }
                4 -> {
                    // Empty text counts as missing but a single space does not. The acclamation
                    // has no title and keeps its newlines as stored, with no added spaces.
                    if ((bible.gospelAcclemation == null || bible.gospelAcclemation == "")) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                        findViewById<TextView>(R.id.tvBibleReference).text = "Gospel acclamation"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Gospel acclamation"
                        setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.gospelAcclemation!!.trim()
                    }

                }
                5 -> {
                    // The gospel counts as missing only when both title and reference are null; a
                    // null gospelText with a reference shows the heading over an empty body.
                    if ((bible.gospelTitle == null && bible.gospelReference == null)) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                        findViewById<TextView>(R.id.tvBibleReference).text = "Gospel"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Gospel: " + bible.gospelReference.orEmpty().trim()
                        if ((!bible.gospelTitle.isNullOrBlank()) && (bible.gospelTitle != "") && (bible.gospelTitle != " "))
                        {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text = bible.gospelTitle!!.trim().replace("\n", "\n ")
                        }
                        else
                            setTitleVisibility(0)

                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.gospelText.orEmpty().trim().replace("\n", "\n ")
                    }
                }
                6 -> {
                    // The prayer has no title, and its newlines get the same added space as the
                    // readings.
                    if ((bible.prayerFaith == null || bible.prayerFaith == "")) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                        findViewById<TextView>(R.id.tvBibleReference).text = "Prayer of the faith"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Prayer of the faith "
                        setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.prayerFaith!!.trim().replace("\n", "\n ")
                    }
                }
                7 -> {
                    // reflectText serves as the title and reflectionText as the body; the
                    // placeholder appears only when both are null.
                    if ((bible.reflectionText == null && bible.reflectText == null)) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                        findViewById<TextView>(R.id.tvBibleReference).text = "Reflections"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Reflections"
                        if ((!bible.reflectText.isNullOrBlank()) && (bible.reflectText != "") && (bible.reflectText != " "))
                        {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text = bible.reflectText!!.trim().replace("\n", "\n ")
                        }
                        else
                            setTitleVisibility(0)

                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.reflectionText.orEmpty().trim().replace("\n", "\n ")
                    }
                }
                8 -> {
                    // Only a null quote counts as missing. This heading and the day heading come
                    // from string resources, while the others are literal text.
                    if ((bible.dailyQuote == null)) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                        findViewById<TextView>(R.id.tvBibleReference).text = "Quotes"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        findViewById<TextView>(R.id.tvBibleReference).text = getString(R.string.quotes)
                        setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.dailyQuote!!.trim().replace("\n", "\n ")
                    }
                }
                9 -> {
                    // The day section's body is saintOfTheDay, the same field already written to
                    // the header line above.
                    if ((bible.saintOfTheDay == null)) {
                        showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                        findViewById<TextView>(R.id.tvBibleReference).text = getString(R.string.day)
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    }
                    else {
                        findViewById<TextView>(R.id.tvBibleReference).text = getString(R.string.day)
                        setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = bible.saintOfTheDay!!.trim().replace("\n", "\n ")
                    }
                }
                // Musings takes nothing from the entry. It always shows the heading with an empty
                // title and body, shows no snack and leaves the title visibility as it was.
                10 -> {
                    findViewById<TextView>(R.id.tvBibleReference).text = "Musings"
                    findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                    findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                }
            }
        }
        else
            toast(this, "No offline data available for this date")

        // The entry is returned even when the chosen section was empty; null comes back only when
        // no entry has the date.
        return bible
    }

    /**
     * Moves one day forward. Calendar.add carries over month and year ends, so day 31 of month
     * index 11 becomes day 1 of month index 0 in the next year. Then the label is rebuilt, the key
     * is taken from apiDateFormat and the first section is loaded.
     */
    private fun incrementDate()
    {
        setRibbonColor(findViewById(R.id.includeBibleDiary))
        calendar.add(Calendar.DAY_OF_MONTH, 1)

        simpleDateFormat.applyPattern("MMM, EEEE")
        findViewById<TextView>(R.id.tvDateInBible).text = getDayOfMonthSuffix(calendar[Calendar.DAY_OF_MONTH]) + simpleDateFormat.format(calendar.time)
        // Restored even though apiDateFormat builds the key here, because the font buttons and the
        // picker format their keys with simpleDateFormat.
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        datePicked = apiDateFormat.format(calendar.time)
        Log.e("date", datePicked)

        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            getOfflineBibleData(datePicked, 1, currentFontSize)
        }
        else
            getAllBibleData(1, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
    }

    /**
     * Mirror of incrementDate one day back; day 1 of month index 2 becomes the last day of month
     * index 1, whose length Calendar works out.
     */
    private fun decrementDate()
    {
        calendar.add(Calendar.DAY_OF_MONTH, -1)

        simpleDateFormat.applyPattern("MMM, EEEE")
        findViewById<TextView>(R.id.tvDateInBible).text = getDayOfMonthSuffix(calendar[Calendar.DAY_OF_MONTH]) + simpleDateFormat.format(calendar.time)
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        datePicked = apiDateFormat.format(calendar.time)
        Log.e("date", datePicked)

        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            getOfflineBibleData(datePicked, 1, currentFontSize)
        }
        else
            getAllBibleData(1, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
    }

    /**
     * Default back handling runs first, then goToMainMenuActivity is called with this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goToMainMenuActivity(this)
    }

    /**
     * Speech is stopped before the engine is released; a shut-down engine cannot be used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

    /**
     * Paints the label of section i black and the other nine dark gray, using the numbering from
     * onClick. A value outside 1 to 10 changes no colors and leaves the previous highlight.
     */
    private fun setBibileDiaryFontColors(i : Int)
    {
        when(i) {
            1 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            2 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            3 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            4 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            5 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            6 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            7 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            8 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            9 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.black))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            10 -> {
                findViewById<TextView>(R.id.tvFirstReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPsalmsNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvSecondReadingNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvGospelNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvReflectNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvQuotesNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvDayNew).setTextColor(resources.getColor(android.R.color.darker_gray))
                findViewById<TextView>(R.id.tvMusingsNew).setTextColor(resources.getColor(android.R.color.black))
            }
        }
    }

    /**
     * 1 shows the title line; any other value sets it to GONE, which also frees its space so the
     * body moves up.
     */
    private fun setTitleVisibility(visible: Int)
    {
        if (visible == 1)
            findViewById<TextView>(R.id.tvPrayerTitle).visibility = View.VISIBLE
        else
            findViewById<TextView>(R.id.tvPrayerTitle).visibility = View.GONE
    }
}
