/*
 * Shows the daily readings for one calendar date, either as a list of every section or as one
 * chosen section at a time, with controls to change the date, font size and section, read the text
 * aloud and share the app. Nearly every action ends in the same choice. When the preference flag
 * ISBibleCached is set, getOfflineBibleData looks up the date in the JSON cached under
 * FullBibleData and fills the views; otherwise getAllBibleData from the base activity is called.
 * The calendar field, the datePicked string and currentMenu carry the selected date and section
 * between handlers. firstTimeBible decides whether an offline reload shows the full list or a
 * single section. initPrimaryFeatures must run before anything reads the preferences or the date
 * formatters, and onCreate calls it first.
 */
package beldalin.biblediary.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import beldalin.biblediary.R
import beldalin.biblediary.adapter.BibleDiaryAdapter
import beldalin.biblediary.api.Api
import beldalin.biblediary.interfaces.BibleMenuClickedListener
import beldalin.biblediary.model.BibleDataAdapterModel
import beldalin.biblediary.model.bibleData.BibleDataResponse
import beldalin.biblediary.utils.AppConstants
import beldalin.biblediary.utils.BibleUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_bible_diary_new.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BibleDiaryActivityNew : BaseActivity(), View.OnClickListener, BibleMenuClickedListener {
    /**
     * Selected date as yyyy-MM-dd text, with a four-digit year and two-digit month and day. It is
     * the key matched against cached entries and the date passed to online loads.
     * initPrimaryFeatures first sets it to today's date.
     */
    private lateinit var datePicked: String
    private lateinit var onDateSetListener: DatePickerDialog.OnDateSetListener
    /**
     * Holds the selected date. The picker, the next/previous buttons and the launch extras all
     * move it, and both the header text and datePicked are derived from it.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Backing list for the overview adapter; it is cleared and rebuilt each time the overview is
     * shown.
     */
    private lateinit var bibleDataList: MutableList<BibleDataAdapterModel>
    /**
     * Stays true until a section tab is tapped. While true, offline loads show the overview list
     * of all sections instead of a single section; no shown code sets it back to true.
     */
    private var firstTimeBible: Boolean = true
    /**
     * Section number used for tab highlighting and for font-size reloads. It uses the same 1 to 10
     * numbering as getOfflineBibleData and setBibileDiaryFontColors.
     */
    private var currentMenu: Int = 1
    /**
     * Font size passed to every offline load. For online loads only the font buttons and the date
     * picker pass this value; the other handlers pass the normal size.
     */
    private var currentFontSize: Float = AppConstants.NORMAL_FONT_SIZE
    private lateinit var textToSpeech: TextToSpeech
    /**
     * Decides whether the play/stop button starts or stops speech; the utterance callbacks also
     * update it.
     */
    private var isBiblePlaying: Boolean = false
    /**
     * Shared formatter whose pattern switches between the header form MMM, EEEE and yyyy-MM-dd.
     * Each handler that formats the header switches it back to yyyy-MM-dd afterwards. The font
     * buttons and the date picker rely on that when they format calendar.time as the lookup date.
     */
    private lateinit var simpleDateFormat: SimpleDateFormat
    /**
     * Formatter fixed to yyyy-MM-dd, so datePicked in the next/previous handlers does not depend
     * on the pattern simpleDateFormat currently holds.
     */
    private lateinit var apiDateFormat: SimpleDateFormat
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bible_diary_new)

        // Must come first: it sets up sharedPreferences, the formatters and datePicked, which the
        // listeners and the first load below read.
        initPrimaryFeatures()
        setBibileDiaryFontColors(currentMenu)
        ivHome.setOnClickListener { goToMainMenuActivity(this) }

        // Both font buttons follow the same path: store the size, then reload the current section
        // and date so the new size is applied. The inner if/else only passes the current value of
        // firstTimeBible. The date comes from simpleDateFormat, which holds yyyy-MM-dd whenever a
        // click arrives.
        ivSmallFont.setOnClickListener {
            currentFontSize = AppConstants.NORMAL_FONT_SIZE
            if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                if (firstTimeBible) {
                    getOfflineBibleData(true, simpleDateFormat.format(calendar.time), currentMenu, currentFontSize)
                } else {
                    getOfflineBibleData(false, simpleDateFormat.format(calendar.time), currentMenu, currentFontSize)
                }
            } else {
                // Without the cache, the online path receives currentMenu and currentFontSize
                // here, unlike the section tabs, which always request the normal size.
                BibleUtils.toast(this, "No offline bible diary is available, trying online")
                getAllBibleData(currentMenu, this, simpleDateFormat.format(calendar.time), false, false, currentFontSize)
            }

        }
        // Same path as the small-font button, with the large size.
        ivLargeFont.setOnClickListener {
            currentFontSize = AppConstants.LARGE_FONT_SIZE
            if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                if (firstTimeBible) {
                    getOfflineBibleData(true, simpleDateFormat.format(calendar.time), currentMenu, currentFontSize)
                } else {
                    getOfflineBibleData(false, simpleDateFormat.format(calendar.time), currentMenu, currentFontSize)
                }
            } else {
                BibleUtils.toast(this, "No offline bible diary is available, trying online")
                getAllBibleData(currentMenu, this, simpleDateFormat.format(calendar.time), false, false, currentFontSize)
            }
        }
        // Applied once before any data is loaded; getOfflineBibleData applies it again after
        // storing the color for the matched date.
        setRibbonColor(includeBibleDiary)
        // The engine is set up asynchronously and this callback reports the outcome. Only a failed
        // initialisation is shown to the user; a missing or unsupported US English voice is just
        // logged, and playback can still be attempted.
        textToSpeech = TextToSpeech(applicationContext, TextToSpeech.OnInitListener { status ->
            if (status == TextToSpeech.SUCCESS) {
                val result = textToSpeech.setLanguage(Locale.US)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "The Language is not supported!")
                } else {
                    Log.i("TTS", "Language Supported.")
                }
                Log.i("TTS", "Initialization success.")
            } else {
                Toast.makeText(applicationContext, "TTS Initialization failed!", Toast.LENGTH_SHORT).show()
            }
        })

        // The picker delivers a zero-based month, which is the form Calendar.MONTH expects, so it
        // is stored unchanged.
        onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // Header text is the day-of-month suffix text followed by the short month and the
            // weekday; in an English locale, a Friday in March formats as "Mar, Friday".
            simpleDateFormat.applyPattern("MMM, EEEE")
            tvDateInBible.text = getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + simpleDateFormat.format(calendar.time)
            // Switching back makes datePicked and the lookup below use yyyy-MM-dd, and leaves the
            // formatter in the state the other handlers expect.
            simpleDateFormat.applyPattern("yyyy-MM-dd")
            datePicked = simpleDateFormat.format(calendar.time)
            // A new date always starts at the first section, with its tab highlighted.
            // firstTimeBible is left as it is, so the overview stays if it was showing.
            currentMenu = 1
            setBibileDiaryFontColors(1)
            if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                if (firstTimeBible) {
                    getOfflineBibleData(true, simpleDateFormat.format(calendar.time), 1, currentFontSize)
                } else {
                    getOfflineBibleData(false, simpleDateFormat.format(calendar.time), 1, currentFontSize)
                }
            } else {
                BibleUtils.toast(this, "No offline bible diary is available, trying online")
                getAllBibleData(1, this, simpleDateFormat.format(calendar.time), false, false, currentFontSize)
            }
        }

        // First load. With the cache present and extras on the launching intent, the date comes
        // from the extras. The extras supply the lookup string DateFromCalendar, the day, month
        // and year for the calendar, and ready-made header text, so all of these must describe the
        // same date.
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            if (intent.extras != null) {
                Log.e("calDate", intent.extras?.getString("DateFromCalendar").toString())
                // If the DateFromCalendar extra is missing, toString() on the null value gives the
                // text "null", which no cached date equals, so the lookup shows the no-data toast.
                datePicked = intent.extras?.getString("DateFromCalendar").toString()
                calendar.set(Calendar.DAY_OF_MONTH, intent.extras!!.getInt("CalDay"))
                calendar.set(Calendar.MONTH, intent.extras!!.getInt("CalMonth"))
                calendar.set(Calendar.YEAR, intent.extras!!.getInt("CalYear"))
                tvDateInBible.text = intent.extras!!.getString("DisplayDate")
                // firstTimeBible still holds its initial true here in onCreate, so the first
                // branch is the one taken.
                if (firstTimeBible) {
                    getOfflineBibleData(true, intent.extras?.getString("DateFromCalendar").toString(), 1, currentFontSize)
                } else {
                    getOfflineBibleData(false, intent.extras?.getString("DateFromCalendar").toString(), 1, currentFontSize)
                }
            } else {
                // Without extras, datePicked is today's date as set in initPrimaryFeatures, shown
                // as the overview.
                getOfflineBibleData(true, datePicked, 1, currentFontSize)
            }
        } else {
            BibleUtils.toast(this, "No offline bible diary is available, trying online")
            // The first online load always uses the normal font size.
            getAllBibleData(1, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
        }


    }

    /**
     * Sets up preferences, click listeners and the date state. It ends with simpleDateFormat on
     * yyyy-MM-dd and datePicked set to the calendar's current date, which is today at that point.
     */
    override fun initPrimaryFeatures() {
        // sharedPreferences and editor are inherited fields. Every ISBibleCached, FullBibleData
        // and RibbonColor access in this class goes through this preferences file.
        sharedPreferences = getSharedPreferences("BibleSharedPref", Activity.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        bibleDataList = ArrayList()
        // The selected state lets a TextView run marquee scrolling when its layout enables it.
        tvSaintOfTheDay.isSelected = true
        // Each section has an icon and a label, and both go to onClick, which treats the pair as
        // one target.
        ivDateChooserBible.setOnClickListener(this)
        ivPreviousDate.setOnClickListener(this)
        ivNextDate.setOnClickListener(this)
        ivSharePrayer.setOnClickListener(this)
        ivPlayStop.setOnClickListener(this)
        ivFirstReadingNew.setOnClickListener(this)
        tvFirstReadingNew.setOnClickListener(this)
        ivSecondReadingNew.setOnClickListener(this)
        tvSecondReadingNew.setOnClickListener(this)
        ivPsalmsNew.setOnClickListener(this)
        tvPsalmsNew.setOnClickListener(this)
        ivGospelAcclamationNew.setOnClickListener(this)
        tvGospelAcclamationNew.setOnClickListener(this)
        ivGospelNew.setOnClickListener(this)
        tvGospelNew.setOnClickListener(this)
        ivPrayerOfFaithfulNew.setOnClickListener(this)
        tvPrayerOfFaithfulNew.setOnClickListener(this)
        ivReflectNew.setOnClickListener(this)
        tvReflectNew.setOnClickListener(this)
        ivQuotesNew.setOnClickListener(this)
        tvQuotesNew.setOnClickListener(this)
        ivDayNew.setOnClickListener(this)
        tvDayNew.setOnClickListener(this)
        ivMusingsNew.setOnClickListener(this)
        tvMusingsNew.setOnClickListener(this)
        // Lets the single-section text scroll inside its own view.
        tvBibleMenuContent.movementMethod = ScrollingMovementMethod()
        // Created without a Locale, so month and weekday names follow the device's default locale.
        simpleDateFormat = SimpleDateFormat("MMM, EEEE")
        apiDateFormat = SimpleDateFormat("yyyy-MM-dd")
        tvDateInBible.text = getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + simpleDateFormat.format(calendar.time)
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        datePicked = simpleDateFormat.format(calendar.time)
    }

    /**
     * Routes every registered click; ids not listed are ignored. Section taps clear
     * firstTimeBible, so later date and font changes also show a single section.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivDateChooserBible -> {
                // Opens the picker on the date currently shown; the chosen date goes to
                // onDateSetListener.
                DatePickerDialog(
                        this@BibleDiaryActivityNew, onDateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
            // Offline, the tab reloads with currentFontSize; online, it always asks for the normal
            // size.
            R.id.tvFirstReadingNew, R.id.ivFirstReadingNew -> {
                firstTimeBible = false
                currentMenu = 1
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 1, currentFontSize)
                } else {
                    getAllBibleData(1, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvPsalmsNew, R.id.ivPsalmsNew -> {
                firstTimeBible = false
                currentMenu = 2
                // Only logs the URL of a request built by the Api singleton; this call is never
                // executed here.
                Log.d("asdsad", "url " + Api.getInstance().getAllBibleData().request().url())
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 2, currentFontSize)
                } else {
                    getAllBibleData(2, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvSecondReadingNew, R.id.ivSecondReadingNew -> {
                firstTimeBible = false
                currentMenu = 3
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 3, currentFontSize)
                } else {
                    getAllBibleData(3, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvGospelAcclamationNew, R.id.ivGospelAcclamationNew -> {
                firstTimeBible = false
                currentMenu = 4
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 4, currentFontSize)
                } else {
                    getAllBibleData(4, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvGospelNew, R.id.ivGospelNew -> {
                firstTimeBible = false
                currentMenu = 5
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 5, currentFontSize)
                } else {
                    getAllBibleData(5, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvPrayerOfFaithfulNew, R.id.ivPrayerOfFaithfulNew -> {
                firstTimeBible = false
                currentMenu = 6
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 6, currentFontSize)
                } else {
                    getAllBibleData(6, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvReflectNew, R.id.ivReflectNew -> {
                firstTimeBible = false
                currentMenu = 7
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 7, currentFontSize)
                } else {
                    getAllBibleData(7, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvQuotesNew, R.id.ivQuotesNew -> {
                firstTimeBible = false
                currentMenu = 8
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 8, currentFontSize)
                } else {
                    getAllBibleData(8, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvDayNew, R.id.ivDayNew -> {
                firstTimeBible = false
                currentMenu = 9
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 9, currentFontSize)
                } else {
                    getAllBibleData(9, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            R.id.tvMusingsNew, R.id.ivMusingsNew -> {
                firstTimeBible = false
                currentMenu = 10
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(false, datePicked, 10, currentFontSize)
                } else {
                    getAllBibleData(10, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
                }
            }
            // Scrolls the tab strip back to its left end, so the first-section tab, which the new
            // date starts on, is in view.
            R.id.ivNextDate -> {
                currentMenu = 1
                horizontalScrollBibleDiary.fullScroll(View.FOCUS_LEFT)
                setBibileDiaryFontColors(1)
                // currentMenu is already 1, matching the section incrementDate loads.
                incrementDate()
            }
            R.id.ivPreviousDate -> {
                currentMenu = 1
                horizontalScrollBibleDiary.fullScroll(View.FOCUS_LEFT)
                setBibileDiaryFontColors(1)
                decrementDate()
            }

            R.id.ivPlayStop -> {
                if (!isBiblePlaying) {
                    // Nothing is read when the single-section view is empty. getOfflineBibleData
                    // clears this view first and the overview never fills it.
                    if (tvBibleMenuContent.text == null || tvBibleMenuContent.text == "") {
                        return
                    }
                    // The button switches to stop before the engine answers; the ERROR branch
                    // below rolls the flag and icon back.
                    isBiblePlaying = true
                    ivPlayStop.setImageDrawable(resources.getDrawable(R.drawable.ic_sound_stop_icon))
                    val textToSpeak = tvBibleMenuContent.text.toString()
                    // QUEUE_FLUSH drops anything still queued, so pressing play again starts over
                    // instead of appending. The utterance id makes the engine report the progress
                    // below.
                    val speechStatus = textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null, "BibleDiary")
                    // ERROR means the engine rejected the request at once, so the playing state is
                    // undone and a message is shown.
                    if (speechStatus == TextToSpeech.ERROR) {
                        Log.e("TTS", "Error in converting Text to Speech!")
                        isBiblePlaying = false
                        ivPlayStop.setImageDrawable(resources.getDrawable(R.drawable.ic_sound_play_icon))
                        BibleUtils.showSnackMessage(this, "Error in converting Text to Speech!", android.R.color.holo_red_dark).show()
                    } else if (speechStatus == TextToSpeech.SUCCESS) {
                        // The listener is attached after each accepted speak() request; onStart
                        // and onDone keep the flag and icon in step with the engine.
                        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                            override fun onError(utteranceId: String?) {
                                Log.e("ErrorPlayingBible", utteranceId.toString())
                            }

                            // The engine calls from its own thread, so the views change on the UI
                            // thread.
                            override fun onDone(utteranceId: String?) = runOnUiThread {
                                isBiblePlaying = false
                                ivPlayStop.setImageDrawable(resources.getDrawable(R.drawable.ic_sound_play_icon))
                            }

                            override fun onStart(utteranceId: String?) = runOnUiThread {
                                isBiblePlaying = true
                                ivPlayStop.setImageDrawable(resources.getDrawable(R.drawable.ic_sound_stop_icon))
                                BibleUtils.showSnackMessage(this@BibleDiaryActivityNew, "Playing", android.R.color.holo_green_light).show()
                            }

                        })
                    }
                } else {
                    // To stop, this flushes the queue with an empty text, which interrupts
                    // whatever is being spoken.
                    isBiblePlaying = false
                    textToSpeech?.speak("", TextToSpeech.QUEUE_FLUSH, null)
                    ivPlayStop.setImageDrawable(resources.getDrawable(R.drawable.ic_sound_play_icon))
                }
            }
            // Shares a fixed plain-text invitation through the system chooser; no reading content
            // is included.
            R.id.ivSharePrayer -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Bible Diary")
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Install Bible Diary for your daily reading " + "https://play.google.com/store/apps/details?id=beldalin.biblediary")
                startActivity(Intent.createChooser(shareIntent, "Share Bible Diary via"))
            }
        }
    }


    /**
     * Callback from the BibleMenuClickedListener interface, with a section number in the same 1 to
     * 10 scheme. It reloads the current date as a single section, and getOfflineBibleData
     * highlights that section's tab. currentMenu and firstTimeBible are not changed here, so a
     * later font change reloads currentMenu rather than this section.
     */
    override fun onBibleMenuClicked(menuClicked: Int) {
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            getOfflineBibleData(false, datePicked, menuClicked, currentFontSize)
        } else {
            getAllBibleData(menuClicked, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
        }
    }

    /**
     * Looks up the date in the cached JSON and fills the screen. The firstTimeBible parameter
     * shadows the field: true builds the overview list of all sections, and false shows only
     * section typeOfBible in the single text views. Returns the matched entry, or null when the
     * date is absent; in that case only a toast is shown and the text views stay cleared.
     */
    private fun getOfflineBibleData(firstTimeBible: Boolean, date: String, typeOfBible: Int, fontSize: Float): BibleDataResponse? {
        var dataResponse: BibleDataResponse? = null
        // The whole cache is parsed again on every call, including font changes and tab taps.
        val offlineBibleStrData = sharedPreferences.getString("FullBibleData", "")
        Log.e("offline bible", offlineBibleStrData!!)
        val gson = Gson()
        // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // BibleDataResponse objects instead of raw maps.
        val type = object : TypeToken<List<BibleDataResponse>>() {}.type
        val offlineBibleData = gson.fromJson<List<BibleDataResponse>>(offlineBibleStrData, type)
        // Cleared before the lookup, so text from the previous date or section never stays on
        // screen, even when no entry matches.
        tvBibleReference.text = ""
        tvWeekName.text = ""
        tvPrayerTitle.text = ""
        tvBibleMenuContent.text = ""
        // Exact string match on the entry's date, so the cache must store dates in the same text
        // form as the date argument. The loop does not stop early, so with duplicate dates the
        // last matching entry wins.
        for (i in offlineBibleData.indices) {
            if (offlineBibleData[i].getDate().equals(date)) {
                dataResponse = offlineBibleData[i]
            }
        }
        if (dataResponse != null) {

            // commit() writes synchronously, so the stored color is in place before setRibbonColor
            // runs.
            editor.putString("RibbonColor", dataResponse.getRibbonColor()?.trim())
            editor.commit()
            setRibbonColor(includeBibleDiary)
            tvSaintOfTheDay.text = dataResponse.getSaintOfTheDay()
            tvPsalter.text = dataResponse.getPsalter()
            tvWeekName.text = dataResponse.getWeekDescription()
            setBibleDiaryFontSize(fontSize)
            // Optional sections: the tab is hidden when the text is null, empty or a single space.
            // Any other whitespace, such as two spaces, still counts as present. The same test
            // decides below whether the section enters the overview list.
            if (dataResponse.getSecondReadingText() == null || dataResponse.getSecondReadingText().equals("") || dataResponse.getSecondReadingText().equals(" ")) {
                ivSecondReadingNew.visibility = View.GONE
                tvSecondReadingNew.visibility = View.GONE
            } else {
                ivSecondReadingNew.visibility = View.VISIBLE
                tvSecondReadingNew.visibility = View.VISIBLE
            }
            if (dataResponse.getGospelAcclemation() == null || dataResponse.getGospelAcclemation().equals("") || dataResponse.getGospelAcclemation().equals(" ")) {
                ivGospelAcclamationNew.visibility = View.GONE
                tvGospelAcclamationNew.visibility = View.GONE
            } else {
                ivGospelAcclamationNew.visibility = View.VISIBLE
                tvGospelAcclamationNew.visibility = View.VISIBLE
            }
            if (dataResponse.getPrayerFaith() == null || dataResponse.getPrayerFaith().equals("") || dataResponse.getPrayerFaith().equals(" ")) {
                ivPrayerOfFaithfulNew.visibility = View.GONE
                tvPrayerOfFaithfulNew.visibility = View.GONE
            } else {
                ivPrayerOfFaithfulNew.visibility = View.VISIBLE
                tvPrayerOfFaithfulNew.visibility = View.VISIBLE
            }
            // Overview: every tab is greyed, the list is shown and the single-section views are
            // hidden.
            if (firstTimeBible) {
                setBibileDiaryFontColors(0)
                setBibleVisibility(View.GONE, View.VISIBLE)
                // The list is rebuilt from empty in reading order. First reading, psalm, gospel,
                // reflection, day and quotes are always added, and the other three sections only
                // when present, so the list has 6 to 9 items. For example, a day with no second
                // reading and no prayer gives 7 items.
                bibleDataList.clear()
                // replace strips line breaks from the label resources, so each heading is one
                // line; the day and quotes headings are used unchanged.
                bibleDataList.add(0, BibleDataAdapterModel(dataResponse.getFirstReadingTitle(), getString(R.string.first_reading).replace("\n", "") + ": " + dataResponse.getFirstReadingReference(), dataResponse.getFirstReadingText()))
                bibleDataList.add(1, BibleDataAdapterModel(dataResponse.getPsalmResponse(), getString(R.string.psalms) + ": " + dataResponse.getPsalmReference(), dataResponse.getPsalmText()))
                if (!(dataResponse.getSecondReadingText() == null || dataResponse.getSecondReadingText().equals("") || dataResponse.getSecondReadingText().equals(" "))) {
                    bibleDataList.add(BibleDataAdapterModel(dataResponse.getSecondReadingTitle(), getString(R.string.second_reading).replace("\n", "") + ": " + dataResponse.getSecondReadingReference(), dataResponse.getSecondReadingText()))
                }
                if (!(dataResponse.getGospelAcclemation() == null || dataResponse.getGospelAcclemation().equals("") || dataResponse.getGospelAcclemation().equals(" "))) {
                    bibleDataList.add(BibleDataAdapterModel("", getString(R.string.gospel_acclamation).replace("\n", ""), dataResponse.getGospelAcclemation()))
                }
                bibleDataList.add(BibleDataAdapterModel(dataResponse.getGospelTitle(), getString(R.string.gospel).replace("\n", "") + ": " + dataResponse.getGospelReference(), dataResponse.getGospelText()))
                if (!(dataResponse.getPrayerFaith() == null || dataResponse.getPrayerFaith().equals("") || dataResponse.getPrayerFaith().equals(" "))) {
                    bibleDataList.add(BibleDataAdapterModel("", getString(R.string.prayer_of_nthe_faithful).replace("\n", ""), dataResponse.getPrayerFaith()))
                }
                // The reflection entry takes reflectText first and reflectionText third, the same
                // pairing section 7 below uses for title and body.
                bibleDataList.add(BibleDataAdapterModel(dataResponse.getReflectText(), getString(R.string.reflect).replace("\n", ""), dataResponse.getReflectionText()))
                // The saint text appears both in the header and as the day entry.
                bibleDataList.add(BibleDataAdapterModel("", getString(R.string.day), dataResponse.getSaintOfTheDay()))
                bibleDataList.add(BibleDataAdapterModel("", getString(R.string.quotes), dataResponse.getDailyQuote()))
                // A new adapter is created on every overview load, with the current font size.
                val adapter = BibleDiaryAdapter(bibleDataList, currentFontSize)
                recyclerBibleDiary.adapter = adapter
            } else {
                setBibleVisibility(View.VISIBLE, View.GONE)
                setBibileDiaryFontColors(typeOfBible)
                // Values outside 1 to 10 match no branch and leave the cleared views empty.
                when (typeOfBible) {
                    1 -> {
                        // The placeholder is shown only when both title and text are null; if just
                        // one is null, the else branch runs and a missing reference or text shows
                        // as empty.
                        if (dataResponse.getFirstReadingTitle() == null && dataResponse.getFirstReadingText() == null) {
                            // In every placeholder branch the title text is emptied, but its
                            // visibility stays as the previous section left it.
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = "First Reading"
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        } else {
                            tvBibleReference.text = "First Reading: " + dataResponse.getFirstReadingReference().orEmpty().trim()
                            // The title row is hidden when the title is null or only whitespace;
                            // otherwise the title is trimmed and indented like the body.
                            if (dataResponse.getFirstReadingTitle().isNullOrBlank() || dataResponse.getFirstReadingTitle().equals("") || dataResponse.getFirstReadingTitle().equals(" ")) {
                                setTitleVisibility(View.GONE)
                            } else {
                                setTitleVisibility(View.VISIBLE)
                                tvPrayerTitle.text = (dataResponse.getFirstReadingTitle()?.trim()?.replace("\n", "\n "))
                            }
                            // The text is trimmed, then a space is added after each line break;
                            // "A\nB" becomes "A\n B".
                            tvBibleMenuContent.text = dataResponse.getFirstReadingText().orEmpty().trim().replace("\n", "\n ")
                        }
                    }
                    2 -> {
                        // The placeholder is shown only when both reference and text are null; the
                        // psalm response fills the title row.
                        if (dataResponse.getPsalmReference() == null && dataResponse.getPsalmText() == null) {
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = "Psalms:"
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        } else {
                            tvBibleReference.text = "Psalms: " + dataResponse.getPsalmReference().orEmpty().trim()

                            if (dataResponse.getPsalmResponse().isNullOrBlank() || dataResponse.getPsalmResponse().equals("") || dataResponse.getPsalmResponse().equals(" ")) {
                                setTitleVisibility(View.GONE)
                            } else {
                                setTitleVisibility(View.VISIBLE)
                                tvPrayerTitle.text = (dataResponse.getPsalmResponse()?.trim()?.replace("\n", "\n "))
                            }
                            tvBibleMenuContent.text = dataResponse.getPsalmText().orEmpty().trim().replace("\n", "\n ")
                        }
                    }
                    3 -> {
                        // Only a null text counts as missing. An empty or single-space text shows
                        // an empty body, although the tab is hidden in that case.
                        if (dataResponse.getSecondReadingText() == null) {
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = "Second Reading"
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        } else {
                            tvBibleReference.text = "Second Reading: " + dataResponse.getSecondReadingReference().orEmpty().trim()

                            if (dataResponse.getSecondReadingTitle().isNullOrBlank() || dataResponse.getSecondReadingTitle().equals("") || dataResponse.getSecondReadingTitle().equals(" ")) {
                                setTitleVisibility(View.GONE)
                            } else {
                                setTitleVisibility(View.VISIBLE)
                                tvPrayerTitle.text = (dataResponse.getSecondReadingTitle()?.trim()?.replace("\n", "\n "))
                            }
                            tvBibleMenuContent.text = dataResponse.getSecondReadingText()?.trim()?.replace("\n", "\n ")
                        }
                    }
                    4 -> {
                        // Shown when non-null and non-empty. A single space passes this check and
                        // displays as empty after trimming. This section never uses the title row.
                        if (dataResponse.getGospelAcclemation() != null && dataResponse.getGospelAcclemation() != "") {
                            tvBibleReference.text = "Gospel acclamation"
                            setTitleVisibility(View.GONE)
                            tvBibleMenuContent.text = (dataResponse.getGospelAcclemation()?.trim())
                        } else {
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = "Gospel acclamation"
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        }
                    }
                    5 -> {
                        // Counted as missing only when both title and reference are null. The
                        // gospel text is not checked, so an entry with a title but no text shows
                        // an empty body.
                        if (dataResponse.getGospelTitle() == null && dataResponse.getGospelReference() == null) {
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = "Gospel"
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        } else {
                            tvBibleReference.text = "Gospel: " + dataResponse.getGospelReference().orEmpty().trim()
                            if (dataResponse.getGospelTitle().isNullOrBlank() || dataResponse.getGospelTitle().equals("") || dataResponse.getGospelTitle().equals(" ")) {
                                setTitleVisibility(View.GONE)
                            } else {
                                setTitleVisibility(View.VISIBLE)
                                tvPrayerTitle.text = (dataResponse.getGospelTitle()?.trim()?.replace("\n", "\n "))
                            }
                            tvBibleMenuContent.text = dataResponse.getGospelText().orEmpty().trim().replace("\n", "\n ")
                        }
                    }
                    6 -> {
                        // Null or empty counts as missing; a present prayer never uses the title
                        // row.
                        if (dataResponse.getPrayerFaith() == null || dataResponse.getPrayerFaith() == "") {
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = "Prayer of the faith"
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        } else {
                            tvBibleReference.text = "Prayer of the faith "
                            setTitleVisibility(View.GONE)
                            tvBibleMenuContent.text = dataResponse.getPrayerFaith()?.trim()?.replace("\n", "\n ")
                        }
                    }
                    7 -> {
                        // Counted as missing only when both the reflection body and its title are
                        // null.
                        if (dataResponse.getReflectionText() == null && dataResponse.getReflectText() == null) {
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = "Reflections"
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        } else {
                            tvBibleReference.text = "Reflections"
                            if (dataResponse.getReflectText().isNullOrBlank() || dataResponse.getReflectText().equals("") || dataResponse.getReflectText().equals(" ")) {
                                setTitleVisibility(View.GONE)
                            } else {
                                setTitleVisibility(View.VISIBLE)
                                tvPrayerTitle.text = (dataResponse.getReflectText()?.trim()?.replace("\n", "\n "))
                            }
                            tvBibleMenuContent.text = dataResponse.getReflectionText().orEmpty().trim().replace("\n", "\n ")
                        }
                    }
                    8 -> {
                        // Only null counts as missing. The heading comes from the quotes string
                        // resource, while the placeholder uses literal text.
                        if (dataResponse.getDailyQuote() == null) {
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = "Quotes"
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        } else {
                            tvBibleReference.text = getString(R.string.quotes)
                            setTitleVisibility(View.GONE)
                            tvBibleMenuContent.text = dataResponse.getDailyQuote()?.trim()?.replace("\n", "\n ")
                        }
                    }
                    9 -> {
                        // This body repeats the saint text already shown in the header's
                        // tvSaintOfTheDay.
                        if (dataResponse.getSaintOfTheDay() == null) {
                            BibleUtils.showSnackMessage(this, "No offline data available for this date", android.R.color.holo_red_dark).show()
                            tvBibleReference.text = getString(R.string.day)
                            tvPrayerTitle.text = ""
                            tvBibleMenuContent.text = ""
                        } else {
                            tvBibleReference.text = getString(R.string.day)
                            setTitleVisibility(View.GONE)
                            tvBibleMenuContent.text = dataResponse.getSaintOfTheDay()?.trim()?.replace("\n", "\n ")
                        }
                    }
                    // No field feeds this section: it always shows an empty body, with no message.
                    10 -> {
                        tvBibleReference.text = "Musings"
                        tvPrayerTitle.text = ""
                        tvBibleMenuContent.text = ""
                    }
                }
            }
        } else {
            // No entry for the date: the text views stay cleared, while tab visibility, tab colors
            // and the list adapter keep their previous state.
            BibleUtils.toast(this, "No offline data available for this date")
        }
        // Callers in this class ignore the returned entry; the filled views are the result they
        // use.
        return dataResponse
    }

    /**
     * Moves one day forward and reloads the first section, in overview or single mode as
     * firstTimeBible says. Calendar.add carries over month and year ends: the 31st of a 31-day
     * month becomes the 1st of the next month, and 31 December becomes 1 January of the next year.
     */
    private fun incrementDate() {
        // Reapplies the stored ribbon color before the load; when an entry is found, the load
        // stores and applies that date's color.
        setRibbonColor(includeBibleDiary)
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        simpleDateFormat.applyPattern("MMM, EEEE")
        tvDateInBible.text = getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + simpleDateFormat.format(calendar.time)
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        // Formats with the fixed apiDateFormat. The applyPattern just above only returns
        // simpleDateFormat to the state other handlers expect.
        datePicked = apiDateFormat.format(calendar.time)
        Log.e("date", datePicked)
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            if (firstTimeBible) {
                getOfflineBibleData(true, datePicked, 1, currentFontSize)
            } else {
                getOfflineBibleData(false, datePicked, 1, currentFontSize)
            }
        } else {
            getAllBibleData(1, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
        }
    }

    /**
     * Mirror of incrementDate one day back; the 1st of March becomes the 28th or 29th of February,
     * depending on the year. Unlike incrementDate, it does not call setRibbonColor before loading.
     */
    private fun decrementDate() {
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        simpleDateFormat.applyPattern("MMM, EEEE")
        tvDateInBible.text = getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + simpleDateFormat.format(calendar.time)
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        datePicked = apiDateFormat.format(calendar.time)
        Log.e("date", datePicked)
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            if (firstTimeBible) {
                getOfflineBibleData(true, datePicked, 1, currentFontSize)
            } else {
                getOfflineBibleData(false, datePicked, 1, currentFontSize)
            }
        } else {
            getAllBibleData(1, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
        }
    }

    /**
     * The default back handling runs first, then the main menu is opened.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goToMainMenuActivity(this@BibleDiaryActivityNew)
    }

    /**
     * stop() halts any current speech and shutdown() releases the engine, which must not be used
     * after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (textToSpeech != null) {
            textToSpeech.stop()
            textToSpeech.shutdown()
        }
    }

    /**
     * Draws tab number menu in black and the other nine in dark grey; 0 greys all ten for the
     * overview. The numbering matches currentMenu: 1 first reading, 2 psalms, 3 second reading, 4
     * gospel acclamation, 5 gospel, 6 prayer of the faithful, 7 reflect, 8 quotes, 9 day, 10
     * musings. Any other value changes no color.
     */
    private fun setBibileDiaryFontColors(menu: Int) {
        when (menu) {
            // Overview mode, where no single tab is current.
            0 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))

            }
            // Used at startup, for a newly picked date and by the next/previous buttons, which all
            // return to the first section.
            1 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.black))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))

            }
            2 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.black))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            3 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.black))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            4 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.black))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            5 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.black))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            6 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.black))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            7 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.black))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            8 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.black))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            9 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.black))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            // Musings can be highlighted, even though its section always shows an empty body.
            10 -> {
                tvFirstReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPsalmsNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSecondReadingNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelAcclamationNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvGospelNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvPrayerOfFaithfulNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvReflectNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvQuotesNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDayNew.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvMusingsNew.setTextColor(resources.getColor(android.R.color.black))
            }
        }
    }

    /**
     * Switches between the single-section text views and the overview list. Both callers pass one
     * VISIBLE and one GONE, so exactly one of the two is shown.
     */
    private fun setBibleVisibility(contentVisibility: Int, recyclerVisibility: Int) {
        tvBibleReference.visibility = contentVisibility
        tvPrayerTitle.visibility = contentVisibility
        tvBibleMenuContent.visibility = contentVisibility
        recyclerBibleDiary.visibility = recyclerVisibility
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, hides the title with GONE, so the row
     * takes no space.
     */
    private fun setTitleVisibility(visible: Int) {
        if (visible == View.VISIBLE) {
            tvPrayerTitle.visibility = View.VISIBLE
        } else {
            tvPrayerTitle.visibility = View.GONE
        }
    }

}
