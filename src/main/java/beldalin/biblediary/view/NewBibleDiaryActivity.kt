/*
 * Shows one day's readings from a locally cached diary as swipeable pages, with a strip of section
 * tabs, a date bar, read-aloud and a full-text overlay. Each load starts from a date key in
 * yyyy-MM-dd form and a section number from 1 to 10. getOfflineBibleData finds that day in the
 * cached JSON, createData turns it into pages and a section-to-page map, and the pager, tab strip
 * and the text views under the pager are then refreshed from them. Date changes, tab taps, swipes
 * and the font buttons all end in getOfflineBibleData when the cache flag is set, or in
 * getAllBibleData otherwise. calendar, datePicked, currentMenu, currentFontSize and the three
 * availability flags are the state these paths share, and initPrimaryFeatures must run first
 * because it creates the preferences, the date formats and datePicked.
 */
package beldalin.biblediary.view

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Html
import android.text.Layout
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import beldalin.biblediary.CustomViewpager
import beldalin.biblediary.R
import beldalin.biblediary.adapter.ViewPagerAdapter
import beldalin.biblediary.interfaces.BibleMenuClickedListener
import beldalin.biblediary.model.BibleData
import beldalin.biblediary.model.BibleDataAdapterModel
import beldalin.biblediary.model.bibleData.BibleDataResponse
import beldalin.biblediary.utils.AppConstants
import beldalin.biblediary.utils.BibleUtils
import beldalin.biblediary.utils.swipe.OnSwipeTouchListener
import beldalin.biblediary.viewmodel.QuickNoteViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Acts as its own click listener for the date, share, play and section views, and as the
 * BibleMenuClickedListener that reloads the shown day at a chosen section.
 */
class NewBibleDiaryActivity : BaseActivity(), View.OnClickListener, BibleMenuClickedListener {

    /**
     * Always uses yyyy-MM-dd. incrementDate and decrementDate take the date key from it, so their
     * key does not depend on whichever pattern simpleDateFormat happens to hold.
     */
    private lateinit var apiDateFormat: SimpleDateFormat
    /**
     * Switched between the display pattern MMM, EEEE and the key pattern yyyy-MM-dd. Every path
     * that draws the date bar switches it back to the key pattern right afterwards, because the
     * font buttons and the date picker call format on it and need a yyyy-MM-dd key, not display
     * text.
     */
    private lateinit var simpleDateFormat: SimpleDateFormat
    /**
     * The day on screen. The picker, the previous and next buttons and the calendar extras move
     * it, and loads derive their date key from it or from datePicked.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Section number of the visible page: 1 first reading, 2 psalm, 3 second reading, 4 gospel
     * acclamation, 5 gospel, 6 reflections, 7 prayer of the faithful, 8 day, 9 quotes, 10 musings,
     * as createData and onClick map them. getOfflineBibleData opens the pager on this section, so
     * every caller sets it before loading.
     */
    private var currentMenu = 1
    /**
     * Built in onCreate; playback in onClick and the pager adapter both use this one engine, and
     * onDestroy releases it.
     */
    private lateinit var textToSpeech: TextToSpeech
    private lateinit var onDateSetListener: DatePickerDialog.OnDateSetListener
    /**
     * Play/stop toggle. A successful speak and onStart set it; a tap while playing, a speak error
     * and onDone clear it.
     */
    private var isBiblePlaying = false
    private var firstTimeBible = true
    /**
     * Font size for the next load; the small and large font buttons set it, and offline loads pass
     * it on to setBibleDiaryFontSize and to the pager adapter.
     */
    private var currentFontSize = AppConstants.NORMAL_FONT_SIZE
    /**
     * Set by each offline load from whether that day has the section, and read by bibleToRight and
     * bibleToLeft to step over hidden tabs. A load through getAllBibleData leaves them as they
     * were, which is true at start.
     */
    private var isSecondReadingAvailable = true
    private var isGospelAccAvailable = true
    private var isPrayerFaithAvail = true


    /**
     * Key of the shown day in yyyy-MM-dd form. initPrimaryFeatures sets it to today; the picker,
     * the calendar extras and the previous/next buttons replace it, and swipes and menu callbacks
     * reload with it.
     */
    private lateinit var datePicked: String

    private lateinit var bibleDataList: List<BibleDataAdapterModel>
    /**
     * Page index last passed to setBibileDiaryFontColors.
     */
    var currentPosition = 0
    /**
     * Null until the first offline load that finds its date, so the ?. calls in onClick and the
     * section tabs do nothing before then.
     */
    var viewPager: CustomViewpager? = null
    /**
     * Pages of the last loaded day in section order, with sections that have no data left out, so
     * a day without a second reading has the gospel acclamation at index 2. Index i here is page i
     * of the pager.
     */
    var bibleDataPages = ArrayList<BibleData>()
    /**
     * Section number to its page object, rebuilt by createData. The tabs find their page with
     * indexOf on the mapped value; for a section with no page get returns null and indexOf gives
     * -1.
     */
    var bibleHashMap = HashMap<Int, BibleData>()
    private lateinit var quickNoteViewModel: QuickNoteViewModel

    /**
     * Order matters here: initPrimaryFeatures must run before anything touches sharedPreferences,
     * simpleDateFormat or datePicked, and onDateSetListener has to exist before the date chooser
     * can be tapped. The first load of a day comes only after all listeners and the speech engine
     * are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_bible_diary)
        initPrimaryFeatures()
        // bibleDataPages is still empty here, so this only highlights the first tab and leaves the
        // expand icon alone.
        setBibileDiaryFontColors(1, 0)
        // The home icon leaves through goToMainMenuActivity.
        findViewById<ImageView>(R.id.ivHome).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                goToMainMenuActivity(this@NewBibleDiaryActivity)
            }
        })

        // The font buttons reload the current day and section at a new size; this one picks the
        // normal size.
        findViewById<ImageView>(R.id.ivSmallFont).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentFontSize = AppConstants.NORMAL_FONT_SIZE
                // ISBibleCached chooses the source for every load in this class: the cached JSON
                // through getOfflineBibleData, or getAllBibleData after a toast saying the offline
                // diary is missing.
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(
                        simpleDateFormat.format(calendar.time),
                        currentMenu,
                        currentFontSize
                    )
                } else {
                    BibleUtils.toast(
                        this@NewBibleDiaryActivity,
                        "No offline bible diary is available, trying online"
                    )
                    getAllBibleData(
                        currentMenu,
                        this@NewBibleDiaryActivity,
                        simpleDateFormat.format(calendar.time),
                        false,
                        false,
                        currentFontSize
                    )
                }

            }
        })
        // Same reload as the small-font button, at the large size.
        findViewById<ImageView>(R.id.ivLargeFont).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentFontSize = AppConstants.LARGE_FONT_SIZE
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(
                        simpleDateFormat.format(calendar.time),
                        currentMenu,
                        currentFontSize
                    )
                } else {
                    BibleUtils.toast(
                        this@NewBibleDiaryActivity,
                        "No offline bible diary is available, trying online"
                    )
                    getAllBibleData(
                        currentMenu,
                        this@NewBibleDiaryActivity,
                        simpleDateFormat.format(calendar.time),
                        false,
                        false,
                        currentFontSize
                    )
                }
            }
        })
        // Paints the ribbon once at start; each successful offline load stores that day's colour
        // and repaints it again.
        val mainHomeView = findViewById<View>(R.id.includeBibleDiary)
        setRibbonColor(mainHomeView)
        // TextToSpeech starts its engine asynchronously, so the language is only set when this
        // callback arrives with SUCCESS. A missing or unsupported language only logs; nothing
        // stops a later speak call.
        textToSpeech = TextToSpeech(this.applicationContext) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val result = textToSpeech.setLanguage(Locale.US)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "The Language is not supported!")
                } else {
                    Log.i("TTS", "Language Supported.")
                }
                Log.i("TTS", "Initialization success.")
            }
        }
        // Runs when the picker is confirmed. monthOfYear arrives zero-based, the same as
        // Calendar.MONTH, so it is stored unchanged.
        onDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // The date bar shows getDayOfMonthSuffix for the day followed by month and
                // weekday; the pattern goes back to yyyy-MM-dd at once so datePicked and the loads
                // below get a key.
                simpleDateFormat.applyPattern("MMM, EEEE")
                findViewById<TextView>(R.id.tvDateInBible).text =
                    getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + simpleDateFormat.format(
                        calendar.time
                    )
                simpleDateFormat.applyPattern("yyyy-MM-dd")
                datePicked = simpleDateFormat.format(calendar.time)

                // A newly picked day always opens on the first reading, and its tab is highlighted
                // before the load.
                currentMenu = 1
                setBibileDiaryFontColors(1, 0)
                // The load below also passes section 1 and the current font size, from the cache
                // when it exists, else online.
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(
                        simpleDateFormat.format(calendar.time),
                        1,
                        currentFontSize
                    )
                } else {
                    BibleUtils.toast(
                        this@NewBibleDiaryActivity,
                        "No offline bible diary is available, trying online"
                    )
                    getAllBibleData(
                        1,
                        this@NewBibleDiaryActivity,
                        simpleDateFormat.format(calendar.time),
                        false,
                        false,
                        currentFontSize
                    )
                }
            }

        // Opening from the calendar screen passes the date three ways: DateFromCalendar as a key,
        // CalDay, CalMonth and CalYear for calendar, and DisplayDate as ready-made text for the
        // date bar.
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            // Any extras at all select this branch. If DateFromCalendar is absent, toString turns
            // the null into the text null, which matches no cached date, so the load ends with the
            // no-data toast.
            if (intent.extras != null) {
                Log.e("calDate", intent.extras?.getString("DateFromCalendar").toString())
                datePicked = intent.extras?.getString("DateFromCalendar").toString()
                // CalMonth goes straight into Calendar.MONTH, so the sender must give it
                // zero-based.
                calendar.set(Calendar.DAY_OF_MONTH, intent.extras!!.getInt("CalDay"))
                calendar.set(Calendar.MONTH, intent.extras!!.getInt("CalMonth"))
                calendar.set(Calendar.YEAR, intent.extras!!.getInt("CalYear"))
                val date = findViewById<TextView>(R.id.tvDateInBible)
                date.setText(intent.extras!!.getString("DisplayDate"))

                // The key from the extras is loaded directly, and datePicked holds the same key so
                // later swipes and menu callbacks reload this day.
                getOfflineBibleData(
                    intent.extras?.getString("DateFromCalendar").toString(),
                    1,
                    currentFontSize
                )
            } else
                getOfflineBibleData(datePicked, 1, currentFontSize)
        } else {
            // Without the cache flag the first load is online, at the normal size rather than
            // currentFontSize.
            BibleUtils.toast(this, "No offline bible diary is available, trying online")
            getAllBibleData(1, this, datePicked, false, false, AppConstants.NORMAL_FONT_SIZE)
        }



        // Both swipe listeners below map a right swipe to the previous section and a left swipe to
        // the next; top and bottom swipes only show a toast here.
        val activity = this
        findViewById<ConstraintLayout>(R.id.bibleContentLayout).setOnTouchListener(object :
            OnSwipeTouchListener(activity) {
            override fun onSwipeTop() {
                Toast.makeText(this@NewBibleDiaryActivity, "top", Toast.LENGTH_SHORT).show()
            }

            override fun onSwipeRight(msg: String) {
                bibleToRight()
            }

            override fun onSwipeLeft() {
                bibleToLeft()
            }

            override fun onSwipeBottom() {
                Toast.makeText(this@NewBibleDiaryActivity, "bottom", Toast.LENGTH_SHORT).show()
            }
        })

        // The content text view gets its own swipe listener; its top and bottom swipes install a
        // fresh ScrollingMovementMethod before the toast, keeping the view scrollable by touch.
        val tvBibleMenuContent = findViewById<TextView>(R.id.tvBibleMenuContent)
        tvBibleMenuContent.setOnTouchListener(object :
            OnSwipeTouchListener(activity) {
            override fun onSwipeTop() {
                val tvBibleMenuContent = findViewById<TextView>(R.id.tvBibleMenuContent)
                tvBibleMenuContent.setMovementMethod(ScrollingMovementMethod())
                Toast.makeText(this@NewBibleDiaryActivity, "top", Toast.LENGTH_SHORT).show()
            }

            override fun onSwipeRight(msg: String) {
                bibleToRight()
            }

            override fun onSwipeLeft() {
                bibleToLeft()
            }

            override fun onSwipeBottom() {
                val tvBibleMenuContent = findViewById<TextView>(R.id.tvBibleMenuContent)
                tvBibleMenuContent.setMovementMethod(ScrollingMovementMethod())
                Toast.makeText(this@NewBibleDiaryActivity, "bottom", Toast.LENGTH_SHORT).show()
            }
        })


    }

    /**
     * Set-up that onCreate calls first. Besides wiring the click listeners it creates
     * sharedPreferences and editor, the view model, both date formats and datePicked, which the
     * rest of the class uses without checks.
     */
    override fun initPrimaryFeatures() {
        BibleUtils.showSnackMessage(
            this,
            "Swipe Left/Right on the content to move to next readings",
            android.R.color.holo_green_dark
        ).show()
        // BibleSharedPref is the store that holds the cache flag, the cached JSON and the ribbon
        // colour read in this class.
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        val tvBibleMenuContent = findViewById<TextView>(R.id.tvBibleMenuContent)
        tvBibleMenuContent.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD)
        quickNoteViewModel = ViewModelProvider(this).get(QuickNoteViewModel::class.java)
        bibleDataList = mutableListOf<BibleDataAdapterModel>()
        val tvSod = findViewById<TextView>(R.id.tvSaintOfTheDay)
        // The selected state is what a marquee-ellipsized TextView needs before its text scrolls.
        tvSod.setSelected(true)
        findViewById<ImageView>(R.id.ivDateChooserBible).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPreviousDate).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivNextDate).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSharePrayer).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPlayStop).setOnClickListener(this)



        // Each section tab has three clickable views, the icon, the label and the layout around
        // them, all sent to onClick, so a tap anywhere on the tab counts.
        findViewById<ImageView>(R.id.ivFirstReadingNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFirstReadingNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivFirstReadingNewparent).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivSecondReadingNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSecondReadingNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivSecondReadingNewparent).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivPsalmsNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivPsalmsNewparent).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPsalmsNew).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivGospelAcclamationNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGospelAcclamationNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivGospelAcclamationNewparent).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivGospelNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGospelNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivGospelNewparent).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivPrayerOfFaithfulNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivPrayerOfFaithfulNewparent).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivReflectNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvReflectNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivReflectNewparent).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivQuotesNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvQuotesNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivQuotesNewparent).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivDayNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDayNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivDayNewparent).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivMusingsNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tvMusingsNew).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ivMusingsNewparent).setOnClickListener(this)

        val biblecontent = findViewById<TextView>(R.id.tvBibleMenuContent)
        biblecontent.setMovementMethod(ScrollingMovementMethod())
        // The date bar is drawn with the display pattern, then the pattern switches to the key
        // form and datePicked takes today's key from it.
        simpleDateFormat = SimpleDateFormat("MMM, EEEE")
        apiDateFormat = SimpleDateFormat("yyyy-MM-dd")
        findViewById<TextView>(R.id.tvDateInBible).text =
            getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + simpleDateFormat.format(calendar.time)
        simpleDateFormat.applyPattern("yyyy-MM-dd")

        datePicked = simpleDateFormat.format(calendar.time)

    }

    /**
     * Handles the date chooser, previous and next, share, play/stop and the section tabs. Tab taps
     * only move the pager and set currentMenu; tab colours then follow from the pager's
     * onPageSelected.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == R.id.ivDateChooserBible -> {
                // The picker opens on the date currently shown.
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                DatePickerDialog(this, onDateSetListener, year, month, day).show()
            }
            // Previous and next reset to the first reading and highlight its tab before the date
            // moves, because the reload opens the pager on currentMenu.
            v?.id == R.id.ivPreviousDate -> {
                currentMenu = 1
                setBibileDiaryFontColors(1, 0)
                decrementDate()
            }
            v?.id == R.id.ivNextDate -> {
                currentMenu = 1
                setBibileDiaryFontColors(1, 0)
                incrementDate()
            }
            // Shares a fixed invitation text through the system chooser, not the reading on
            // screen.
            v?.id == R.id.ivSharePrayer -> {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Bible Diary")
                val share: String =
                    "Install Bible Diary for your daily reading " + "https://play.google.com/store/apps/details?id=beldalin.biblediary"
                shareIntent.putExtra(Intent.EXTRA_TEXT, share)
                startActivity(Intent.createChooser(shareIntent, "Share Bible Diary via"))
            }
            v?.id == R.id.ivPlayStop -> {
                // The section the pager shows; with no pages, the section views under the pager.
                val tvData = if (viewPager?.adapter != null) bibleDataPages[viewPager!!.currentItem].let { "${it._titleData} ${it.content}" }
                    else findViewById<TextView>(R.id.tvPrayerTitle).text.toString() + " " + findViewById<TextView>(R.id.tvBibleMenuContent).text.toString()
                val tvPrayerTitle = findViewById<TextView>(R.id.tvPrayerTitle)
                tvPrayerTitle.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                // Blank text shows a message instead of starting speech. Example: a date with no
                // cached entry empties the pager and clears the text views under it, so the
                // fallback text is a single space and trims to empty.
                if(tvData.trim().isEmpty()){
                    Log.d("asdasdadasda2132", "text "+tvData)
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("No data available to Play")
                        .setCancelable(false)
                        .setNegativeButton("OK") { dialog, _ -> dialog.cancel() }
                    val alert = builder.create()
                    alert.setTitle("Message")
                    alert.show()

                }else {
                    // While idle a tap starts reading; while playing the else branch stops it.
                    if (!isBiblePlaying) {
                        if (findViewById<TextView>(R.id.tvBibleMenuContent).text == null && findViewById<TextView>(
                                R.id.tvBibleMenuContent
                            ).text == ""
                        ) {
                            return
                        }
                        isBiblePlaying = true
                        // The icon turns to stop before speak is called and is turned back below
                        // if speak returns ERROR.
                        findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(resources.getDrawable(R.drawable.ic_sound_stop_icon))
                        // The text can hold HTML, so it is parsed and flattened to plain text for
                        // the speech engine after the text " style=" is removed. API 24 and up use
                        // the legacy mode flag, older versions the single-argument call.
                        val bpMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(
                                tvData
                                    .replace(
                                        " style=",
                                        ""
                                    ), Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                        } else {
                            Html.fromHtml(
                                tvData
                                    .replace(
                                        " style=",
                                        ""
                                    )
                            ).toString()
                        }
                        // QUEUE_FLUSH drops anything still being spoken, so a second play never
                        // stacks on the first.
                        // The utterance id makes the engine report the progress below.
                        val result = textToSpeech.speak(bpMessage, TextToSpeech.QUEUE_FLUSH, null, "BibleDiaryDay")
                        Log.d("adsad", "test " + findViewById<TextView>(R.id.tvBibleMenuContent).text.toString())

                        // On ERROR the toggle and icon go back to idle here and a red snack
                        // message reports it.
                        if (result == TextToSpeech.ERROR) {
                            Log.e("TTS", "Error in converting Text to Speech!")
                            isBiblePlaying = false
                            findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(resources.getDrawable(R.drawable.ic_sound_play_icon))
                            BibleUtils.showSnackMessage(
                                this,
                                "Error in converting Text to Speech!",
                                android.R.color.holo_red_dark
                            ).show()
                        } else if (result == TextToSpeech.SUCCESS) {
                            // The progress listener is set after speak returns and is replaced
                            // with a new one on every play.
                            textToSpeech.setOnUtteranceProgressListener(object :
                                UtteranceProgressListener() {
                                override fun onError(utteranceId: String?) {
                                    Log.e("ErrorPlayingBible", utteranceId!!)
                                }

                                // The engine calls from its own thread, so the views change on the
                                // UI thread.
                                override fun onDone(utteranceId: String?) = runOnUiThread {
                                    isBiblePlaying = false
                                    findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(
                                        resources.getDrawable(
                                            R.drawable.ic_sound_play_icon
                                        )
                                    )
                                }

                                // onStart sets the playing state and stop icon again and shows a
                                // Playing snack message once speech actually begins.
                                override fun onStart(utteranceId: String?) = runOnUiThread {
                                    isBiblePlaying = true
                                    findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(
                                        resources.getDrawable(
                                            R.drawable.ic_sound_stop_icon
                                        )
                                    )
                                    BibleUtils.showSnackMessage(
                                        this@NewBibleDiaryActivity,
                                        "Playing",
                                        android.R.color.holo_green_light
                                    ).show()
                                }

                            })
                        }
                    } else {
                        // Stopping speaks an empty string with QUEUE_FLUSH, which drops the
                        // utterance in progress; this three-argument form passes no utterance id.
                        isBiblePlaying = false
                        textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null)
                        findViewById<ImageView>(R.id.ivPlayStop).setImageDrawable(resources.getDrawable(R.drawable.ic_sound_play_icon))
                    }
                }
            }

            // The tab view ids map to sections as first reading 1, second reading 3, psalm 2,
            // acclamation 4, gospel 5, prayer of the faithful 7, reflections 6, quotes 9, day 8
            // and musings 10. Each tab moves the pager to that section's page without reloading
            // the day.
            v?.id == R.id.ivFirstReadingNew ||v?.id == R.id.tvFirstReadingNew||v?.id == R.id.ivFirstReadingNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(1)))
                currentMenu = 1
            }

            v?.id == R.id.ivSecondReadingNew ||v?.id == R.id.tvSecondReadingNew||v?.id == R.id.ivSecondReadingNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(3)))
                currentMenu = 3
            }

            v?.id == R.id.ivPsalmsNew ||v?.id == R.id.tvPsalmsNew||v?.id == R.id.ivPsalmsNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(2)))
                currentMenu = 2
            }

            v?.id == R.id.ivGospelAcclamationNew ||v?.id == R.id.tvGospelAcclamationNew||v?.id == R.id.ivGospelAcclamationNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(4)))
                currentMenu = 4
            }

            v?.id == R.id.ivGospelNew ||v?.id == R.id.tvGospelNew||v?.id == R.id.ivGospelNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(5)))
                currentMenu = 5
            }

            v?.id == R.id.ivPrayerOfFaithfulNew ||v?.id == R.id.tvPrayerOfFaithfulNew||v?.id == R.id.ivPrayerOfFaithfulNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(7)))
                currentMenu = 7
            }

            v?.id == R.id.ivReflectNew ||v?.id == R.id.tvReflectNew||v?.id == R.id.ivReflectNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(6)))
                currentMenu = 6
            }

            v?.id == R.id.ivQuotesNew ||v?.id == R.id.tvQuotesNew||v?.id == R.id.ivQuotesNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(9)))
                currentMenu = 9
            }

            v?.id == R.id.ivDayNew ||v?.id == R.id.tvDayNew||v?.id == R.id.ivDayNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(8)))
                currentMenu = 8
            }

            v?.id == R.id.ivMusingsNew ||v?.id == R.id.tvMusingsNew||v?.id == R.id.ivMusingsNewparent -> {
                viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(10)))
                currentMenu = 10
            }


        }
    }

    /**
     * Reloads datePicked at the section chosen in a menu. Offline, currentMenu is not changed, so
     * the pager opens on currentMenu's page while the tab strip highlights menuClicked; online,
     * the normal font size is used.
     */
    override fun onBibleMenuClicked(menuClicked: Int) {
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            getOfflineBibleData(datePicked, menuClicked, currentFontSize)
        } else {
            getAllBibleData(
                menuClicked,
                this,
                datePicked,
                false, false,
                AppConstants.NORMAL_FONT_SIZE
            )
        }
    }

    /**
     * Finds dateChoosed in the cached list and rebuilds the screen for it: header texts, pages,
     * pager, tab visibility and the text views under the pager for menuClicked. Returns the day
     * found, or null after emptying the pager; no caller in this class uses the result.
     */
    private fun getOfflineBibleData(
        dateChoosed: String,
        menuClicked: Int,
        fontSize: Float
    ): BibleDataResponse? {
        // FullBibleData holds the whole cache as one JSON array, parsed again on every call.
        val bibleData = sharedPreferences.getString("FullBibleData", "")
        Log.e("offline bible", bibleData!!)
        // The TypeToken keeps the List element type, which Gson needs to build BibleDataResponse
        // objects instead of generic maps.
        val listType = object : TypeToken<List<BibleDataResponse>>() {}.type
        val gson = Gson()
        val list = gson.fromJson<List<BibleDataResponse>>(bibleData, listType)
        var bibleDataResponse: BibleDataResponse? = null
        // These four views are cleared first, so a date with no entry leaves them empty.
        findViewById<TextView>(R.id.tvBibleReference).text = ""
        findViewById<TextView>(R.id.tvWeekName).text = ""
        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
        // The loop does not stop at a match, so when two entries share a date the later one wins.
        for (i in 0 until list.size) {
            if (list[i].date == dateChoosed) {
                bibleDataResponse = list[i]
                // The musing saved for this date is attached to the response, where createData
                // puts it on the musings page; no saved musing gives an empty string.
                var musing = quickNoteViewModel.getMusingData(this, dateChoosed)
                if(musing == null){
                    bibleDataResponse.musing = ""
                }else{
                    bibleDataResponse.musing = musing.toString()
                }
                Log.d("sdfjshfdsjk", "getOfflineBibleData: "+ quickNoteViewModel.getMusingData(this, dateChoosed))
            }
        }
        if (bibleDataResponse != null) {
            // commit writes synchronously, so RibbonColor is stored before setRibbonColor runs
            // just below.
            editor.putString("RibbonColor", bibleDataResponse.ribbonColor?.trim())
            editor.commit()
            val mainHomeView = findViewById<View>(R.id.includeBibleDiary)
            setRibbonColor(mainHomeView)

            // Saint of the day, psalter and week name are each set once as plain text and then
            // replaced by their HTML-parsed form, using the legacy flag on API 24 and up.
            findViewById<TextView>(R.id.tvSaintOfTheDay).text = bibleDataResponse.saintOfTheDay
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.tvSaintOfTheDay).text =
                    Html.fromHtml(
                        bibleDataResponse.saintOfTheDay.toString().replace(" style=", ""),
                        Html.FROM_HTML_MODE_LEGACY
                    )

            } else {
                findViewById<TextView>(R.id.tvSaintOfTheDay).text =
                    Html.fromHtml(bibleDataResponse.saintOfTheDay.toString().replace(" style=", ""))
            }
            findViewById<TextView>(R.id.tvPsalter).text = bibleDataResponse.psalter
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.tvPsalter).text =
                    Html.fromHtml(
                        bibleDataResponse.psalter.toString().replace(" style=", ""),
                        Html.FROM_HTML_MODE_LEGACY
                    )

            } else {
                findViewById<TextView>(R.id.tvPsalter).text =
                    Html.fromHtml(
                        bibleDataResponse.psalter.toString().replace(" style=", "")
                    )
            }
            findViewById<TextView>(R.id.tvWeekName).text = bibleDataResponse.weekDescription
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.tvWeekName).text =
                    Html.fromHtml(
                        bibleDataResponse.weekDescription.toString().replace(" style=", ""),
                        Html.FROM_HTML_MODE_LEGACY
                    )

            } else {
                findViewById<TextView>(R.id.tvWeekName).text =
                    Html.fromHtml(
                        bibleDataResponse.weekDescription.toString().replace(" style=", "")
                    )
            }
            setBibleDiaryFontSize(fontSize)

            // createData also rebuilds bibleHashMap, which the setCurrentItem call below reads.
            bibleDataPages = createData(bibleDataResponse)
            Log.d("xcdsffdds", "adasdsad 1111 size "+ bibleDataPages.size)
            // A new adapter is built on every load from the fresh pages, the font size, the shared
            // speech engine, the view model, the date key and the overlay views.
            viewPager = findViewById<CustomViewpager>(R.id.viewpager)
            viewPager?.setAdapter(
                ViewPagerAdapter(
                    this,
                    bibleDataPages,
                    textToSpeech,
                    fontSize,
                    findViewById(R.id.fulltextscrol),
                    findViewById(R.id.fulltext),
                    findViewById(R.id.backimage),
                    quickNoteViewModel,
                    dateChoosed,
                    viewPager!!,
                    findViewById(R.id.text),
                    findViewById(R.id.nestedScrollView),
                )
            )
            // Opens on currentMenu's page; a section with no page gives indexOf -1.
            viewPager?.setCurrentItem(bibleDataPages.indexOf(bibleHashMap.get(currentMenu)))
            // onPageSelected keeps currentMenu in step with swipes inside the pager. This way the
            // font buttons and section swipes reload the section actually on screen. Each load
            // replaces the listener of the one before.
            viewPager?.clearOnPageChangeListeners()
            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // A position outside bibleDataPages is ignored, leaving the colours and
                    // currentMenu as they were.
                    try {
                        // bibleType serves as the section number here, so page types must use the
                        // same 1 to 10 numbering as currentMenu and the tabs.
                        setBibileDiaryFontColors(bibleDataPages[position].bibleType, position)
                        currentMenu = bibleDataPages[position].bibleType
                    } catch (e: IndexOutOfBoundsException) {

                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            Log.d("xcdsffdds", "adasdsad size "+ bibleDataList.size)


            // A section counts as present unless its text is null, empty or a single space; for
            // example two spaces still count. Present sections show icon and layout, missing ones
            // hide all three views, and the label stays hidden in both cases.
            if (bibleDataResponse.secondReadingText != null && bibleDataResponse.secondReadingText != "" && bibleDataResponse.secondReadingText != " "){
                findViewById<ImageView>(R.id.ivSecondReadingNew).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvSecondReadingNew).setVisibility(View.GONE)
                findViewById<ConstraintLayout>(R.id.ivSecondReadingNewparent).setVisibility(View.VISIBLE)
                isSecondReadingAvailable = true
            }else {
                findViewById<ImageView>(R.id.ivSecondReadingNew).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvSecondReadingNew).setVisibility(View.GONE)
                findViewById<ConstraintLayout>(R.id.ivSecondReadingNewparent).setVisibility(
                    View.GONE)
                isSecondReadingAvailable = false
            }
            if (bibleDataResponse.gospelAcclemation != null && bibleDataResponse.gospelAcclemation != "" && bibleDataResponse.gospelAcclemation != " "){
                findViewById<ImageView>(R.id.ivGospelAcclamationNew).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setVisibility(View.GONE)
                findViewById<ConstraintLayout>(R.id.ivGospelAcclamationNewparent).setVisibility(
                    View.VISIBLE)
                isGospelAccAvailable = true
            }else {
                findViewById<ImageView>(R.id.ivGospelAcclamationNew).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvGospelAcclamationNew).setVisibility(View.GONE)
                findViewById<ConstraintLayout>(R.id.ivGospelAcclamationNewparent).setVisibility(
                    View.GONE)
                isGospelAccAvailable = false
            }

            if (bibleDataResponse.prayerFaith != null && bibleDataResponse.prayerFaith != "" && bibleDataResponse.prayerFaith != " "){
                findViewById<ImageView>(R.id.ivPrayerOfFaithfulNew).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setVisibility(View.GONE)
                findViewById<ConstraintLayout>(R.id.ivPrayerOfFaithfulNewparent).setVisibility(
                    View.VISIBLE)
                isPrayerFaithAvail = true
            }else {
                findViewById<ImageView>(R.id.ivPrayerOfFaithfulNew).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).setVisibility(View.GONE)
                findViewById<ConstraintLayout>(R.id.ivPrayerOfFaithfulNewparent).setVisibility(
                    View.GONE)
                isPrayerFaithAvail = false
            }

            // The expand icon follows the page the pager now shows.
            setBibileDiaryFontColors(menuClicked, viewPager!!.currentItem)
            // Fills the views under the pager for menuClicked, each case with a placeholder
            // heading when its data is missing; play/stop reads these views only while the pager
            // has no adapter. Each line break gets a space after it, so a\nb becomes a, a line
            // break, a space and b.
            when (menuClicked) {
                1 -> {
                    // The placeholder needs both title and text null; with only one of them
                    // present the other shows as empty.
                    if (bibleDataResponse.firstReadingTitle == null && bibleDataResponse.firstReadingText == null) {
                        findViewById<TextView>(R.id.tvBibleReference).text = "First Reading"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        // A missing reference or text shows as empty.
                        findViewById<TextView>(R.id.tvBibleReference).text =
                            "First Reading: " + bibleDataResponse.firstReadingReference.orEmpty().trim()
                        // The title row shows only for a non-blank title; otherwise it is hidden,
                        // and its text is still the empty value set at the start of this call.
                        if (bibleDataResponse.firstReadingTitle != null && !bibleDataResponse.firstReadingTitle.isNullOrBlank() && bibleDataResponse.firstReadingTitle != "" && bibleDataResponse.firstReadingTitle != " ") {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text =
                                bibleDataResponse.firstReadingTitle!!.trim().replace("\n", "\n ")
                        } else setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.firstReadingText.orEmpty().trim().replace("\n", "\n ")
                    }
                }

                2 -> {

                    // The psalm shows psalmResponse in the title row and psalmText in the body.
                    if (bibleDataResponse.psalmReference == null && bibleDataResponse.psalmText == null) {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Psalms:"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        findViewById<TextView>(R.id.tvBibleReference).text =
                            "Psalms: " + bibleDataResponse.psalmReference.orEmpty().trim()
                        if (bibleDataResponse.psalmResponse != null && !bibleDataResponse.psalmResponse.isNullOrBlank() && bibleDataResponse.psalmResponse != "" && bibleDataResponse.psalmResponse != " ") {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text =
                                bibleDataResponse.psalmResponse!!.trim().replace("\n", "\n ")
                        } else setTitleVisibility(0)
                        Log.d("casdfsa", "data :" + bibleDataResponse.psalmResponse?.trim()?.replace("\n", "\n "))
                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.psalmText.orEmpty().trim().replace("\n", "\n ")
                    }
                }

                3 -> {

                    // Only a null secondReadingText gives the placeholder here, while the tab was
                    // already hidden above for empty or single-space text.
                    if (bibleDataResponse.secondReadingText == null) {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Second Reading"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        findViewById<TextView>(R.id.tvBibleReference).text =
                            "Second Reading: " + bibleDataResponse.secondReadingReference.orEmpty().trim()

                        if (bibleDataResponse.secondReadingTitle != null && !bibleDataResponse.secondReadingTitle.isNullOrBlank() && bibleDataResponse.secondReadingTitle != "" && bibleDataResponse.secondReadingTitle != " ") {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text =
                                bibleDataResponse.secondReadingTitle!!.trim().replace("\n", "\n ")
                        } else setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.secondReadingText!!.trim().replace("\n", "\n ")
                    }

                }

                4 -> {

                    // The acclamation and the prayer of the faithful never show a title row.
                    if (bibleDataResponse.gospelAcclemation == null || bibleDataResponse.gospelAcclemation == "") {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Gospel acclamation"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Gospel acclamation"
                        setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.gospelAcclemation!!.trim()
                    }


                }

                5 -> {
                    // The gospel placeholder depends on title and reference, and the body comes
                    // from gospelText.
                    if (bibleDataResponse.gospelTitle == null && bibleDataResponse.gospelReference == null) {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Gospel"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        findViewById<TextView>(R.id.tvBibleReference).text =
                            "Gospel: " + bibleDataResponse.gospelReference.orEmpty().trim()
                        if (bibleDataResponse.gospelTitle != null && !bibleDataResponse.gospelTitle.isNullOrBlank() && bibleDataResponse.gospelTitle != "" && bibleDataResponse.gospelTitle != " ") {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text =
                                bibleDataResponse.gospelTitle!!.trim().replace("\n", "\n ")
                        } else setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.gospelText.orEmpty().trim().replace("\n", "\n ")
                    }

                }

                7 -> {
                    if (bibleDataResponse.prayerFaith == null || bibleDataResponse.prayerFaith == "") {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Prayer of the faithful"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Prayer of the faithful "
                        setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.prayerFaith!!.trim().replace("\n", "\n ")

                    }
                }

                6 -> {
                    // Reflections put reflectText in the title row and reflectionText in the body.
                    if (bibleDataResponse.reflectionText == null && bibleDataResponse.reflectText == null) {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Reflections"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Reflections"
                        if (bibleDataResponse.reflectText != null && !bibleDataResponse.reflectText.isNullOrBlank() && bibleDataResponse.reflectText != "" && bibleDataResponse.reflectText != " ") {
                            setTitleVisibility(1)
                            findViewById<TextView>(R.id.tvPrayerTitle).text =
                                bibleDataResponse.reflectText!!.trim().replace("\n", "\n ")
                        } else setTitleVisibility(0)
                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.reflectionText.orEmpty().trim().replace("\n", "\n ")
                    }

                }

                8 -> {
                    // The day section puts saintOfTheDay untrimmed in the title row and
                    // saintOfTheDayText in the body.
                    if (bibleDataResponse.saintOfTheDay == null) {
                        findViewById<TextView>(R.id.tvBibleReference).text = getString(R.string.day)
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        findViewById<TextView>(R.id.tvBibleReference).text = getString(R.string.day)
                        setTitleVisibility(1)
                        findViewById<TextView>(R.id.tvPrayerTitle).text =
                            bibleDataResponse.saintOfTheDay

                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.saintOfTheDayText.orEmpty().trim().replace("\n", "\n ")
                    }
                }

                9 -> {
                    if (bibleDataResponse.dailyQuote == null) {
                        findViewById<TextView>(R.id.tvBibleReference).text = "Quotes"
                        findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                        findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                    } else {
                        findViewById<TextView>(R.id.tvBibleReference).text =
                            getString(R.string.quotes)
                        setTitleVisibility(0)

                        findViewById<TextView>(R.id.tvBibleMenuContent).text =
                            bibleDataResponse.dailyQuote!!.trim().replace("\n", "\n ")
                    }
                }

                // Musings only get their heading here; the musing text itself is carried by the
                // musings page in the pager.
                10 ->
                {
                    findViewById<TextView>(R.id.tvBibleReference).text = "Musings"
                    findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                    findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                }

            }
        } else {
            // With no entry for the date the pager is emptied, so play/stop falls back to the
            // cleared views and shows its no-data message.
            viewPager?.adapter = null
            BibleUtils.toast(this, "No offline data available for this date")
        }
        return bibleDataResponse
    }

    /**
     * Builds the pager pages in the fixed section order 1 to 10 and records each under its section
     * number in bibleHashMap. A section is skipped when checkValue rejects its pair; for example a
     * first reading with text but a null firstReadingTitle gets no page.
     */
    private fun createData(bibleResponse: BibleDataResponse): ArrayList<BibleData> {
        val bibleData = ArrayList<BibleData>()
        // Clearing first keeps sections from the previous day from pointing at pages that are no
        // longer in the list.
        bibleHashMap.clear()
        for (i in 1..10) {
            when (i) {
                1 -> {
                    val value = checkValue(
                        bibleResponse.firstReadingText,
                        bibleResponse.firstReadingTitle
                    )
                    Log.d("dhfgdsh", "value :"+value)
                    if (value == invalidData) {
                        continue
                    }
                    // Once checkValue accepts this section, firstReadingText is non-null; a missing
                    // reference shows as empty.
                    val data = BibleData(
                        "First Reading : " + bibleResponse.firstReadingReference?.trim()?.replace(
                            "\n",
                            "\n "
                        ).orEmpty(),
                        bibleResponse.firstReadingText!!.trim().replace("\n", "\n "),
                        BibleData.BIBtype.FIRST_READING,
                        bibleResponse.firstReadingTitle,
                        ""
                    )
                    bibleData.add(data)
                    bibleHashMap.put(1, data)
                }
                2 -> {
                    // The psalm is checked on text and reference, so the !! on psalmReference
                    // holds once checkValue passes; psalmResponse becomes its title.
                    val value = checkValue(
                        bibleResponse.psalmText,
                        bibleResponse.psalmReference
                    )
                    if (value == invalidData) {
                        continue
                    }
                    val data = BibleData(
                        "Psalms :" + bibleResponse.psalmReference?.trim()?.replace(
                            "\n",
                            "\n "
                        )!!,
                        bibleResponse.psalmText!!.trim().replace("\n", "\n "),
                        BibleData.BIBtype.PSALMS,
                        bibleResponse.psalmResponse,
                        ""
                    )
                    bibleData.add(data)
                    bibleHashMap.put(2, data)
                }
                3 -> {
                    // The second reading is checked on text and title, and its heading adds the
                    // reference.
                    val value = checkValue(
                        bibleResponse.secondReadingText,
                        bibleResponse.secondReadingTitle
                    )
                    if (value == invalidData) {
                        continue
                    }
                    val title = if (value == invalidTitle)
                        "Second Reading :"
                    else
                        "Second Reading :" + bibleResponse.secondReadingReference?.trim()
                            ?.replace(
                                "\n",
                                "\n "
                            ).orEmpty()

                    val data = BibleData(
                        title,
                        bibleResponse.secondReadingText!!.trim().replace("\n", "\n "),
                        BibleData.BIBtype.SECOND_READING,
                        bibleResponse.secondReadingTitle,
                        ""
                    )
                    bibleData.add(data)
                    bibleHashMap.put(3, data)
                }
                4 -> {
                    // With an empty title the acclamation stands on its own text: null or blank
                    // text skips the page.
                    val value = checkValue(
                        bibleResponse.gospelAcclemation,
                        ""
                    )
                    if (value == invalidData) {
                        continue
                    }
                    // The heading uses gospelReference; a missing one shows as empty.
                    val data = BibleData(
                        "Gospel acclamation :" + bibleResponse.gospelReference?.trim()?.replace(
                            "\n",
                            "\n "
                        ).orEmpty(),
                        bibleResponse.gospelAcclemation!!.trim().replace("\n", "\n "),
                        BibleData.BIBtype.GOSPEL_ACC,
                        "",
                        ""
                    )
                    bibleData.add(data)
                    bibleHashMap.put(4, data)
                }
                5 -> {
                    val value = checkValue(
                        bibleResponse.gospelText,
                        bibleResponse.gospelTitle
                    )
                    if (value == invalidData) {
                        continue
                    }
                    val data = BibleData(
                        "Gospel :" + bibleResponse.gospelReference?.trim()?.replace(
                            "\n",
                            "\n "
                        ).orEmpty(),
                        bibleResponse.gospelText!!.trim().replace("\n", "\n "),
                        BibleData.BIBtype.GOSPEL,
                        bibleResponse.gospelTitle,
                        ""
                    )
                    bibleData.add(data)
                    bibleHashMap.put(5, data)
                }
                6 -> {
                    // Reflections go in with empty content and the text in the title slot, so
                    // setBibileDiaryFontColors hides the expand icon on this page.
                    val value = checkValue(
                        bibleResponse.reflectionText,
                        ""
                    )
                    if (value == invalidData) {
                        continue
                    }
                    val data = BibleData(
                        "Reflections :",
                        "",
                        BibleData.BIBtype.REFLECTIONS,
                        bibleResponse.reflectionText,
                        ""
                    )
                    bibleData.add(data)
                    bibleHashMap.put(6, data)
                }
                7 -> {
                    // The same single-field check as the acclamation, applied to prayerFaith.
                    val value =
                        checkValue(
                            bibleResponse.prayerFaith,
                            ""
                        )
                    if (value == invalidData) {
                        continue
                    }
                    val data = BibleData(
                        "Prayer of the faithful :",
                        bibleResponse.prayerFaith!!.trim().replace("\n", "\n "),
                        BibleData.BIBtype.PRAYER_OF_FAITH,
                        "",
                        ""
                    )
                    bibleData.add(data)
                    bibleHashMap.put(7, data)
                }
                8 -> {
                    // Only saintOfTheDay decides whether the day page exists.
                    val value =
                        checkValue(
                            bibleResponse.saintOfTheDay,
                            ""
                        )
                    if (value == invalidData) {
                        continue
                    }
                    // checkValue only looked at saintOfTheDay; a missing saintOfTheDayText shows as
                    // empty.
                    val data = BibleData(
                        getString(R.string.day),
                        bibleResponse.saintOfTheDayText.orEmpty().trim().replace("\n", "\n "),
                        BibleData.BIBtype.SAINT_OF_THE_DAY,
                        bibleResponse.saintOfTheDay,
                        ""
                    )

                    bibleData.add(data)
                    bibleHashMap.put(8, data)
                }
                9 -> {
                    // The fixed title Quotes is never blank, so only a null quote skips the page;
                    // a blank quote still gets one.
                    val value = checkValue(
                        bibleResponse.dailyQuote,
                        "Quotes"
                    )
                    if (value == invalidData) {
                        continue
                    }
                    val data = BibleData(
                        getString(R.string.quotes),
                        bibleResponse.dailyQuote!!.trim().replace("\n", "\n "),
                        BibleData.BIBtype.DAILY_QUOTES,
                        "",
                        ""
                    )
                    bibleData.add(data)
                    bibleHashMap.put(9, data)
                }
                10 -> {
                    if (validData == invalidData) {
                        continue
                    }
                    // The musings page has no content of its own; the musing string set in
                    // getOfflineBibleData travels in the last slot.
                    val data = BibleData(
                        "Musings",
                        "",
                        BibleData.BIBtype.MUSINGS,
                        "",
                        bibleResponse.musing
                    )
                    bibleData.add(data)
                    bibleHashMap.put(10, data)
                }
            }
        }

        return bibleData
    }

    // A page is skipped when either value is missing or both are blank.
    private fun checkValue(textData: String?, textTitle: String?): Int {
        // Returns validData or invalidData. && binds tighter than ||, so the blank test needs both
        // values blank. Examples: (null, "x") and ("", " ") give invalidData, ("", "x") gives
        // validData.
        return if (textData == null || textTitle == null || textData.trim()
                .isEmpty() && textTitle.trim().isEmpty()
        ) {
            invalidData
        } else {
            validData
        }
    }

    /**
     * Moves one day forward and reloads; setRibbonColor runs before the date changes.
     */
    private fun incrementDate() {
        val mainHomeView = findViewById<View>(R.id.includeBibleDiary)
        setRibbonColor(mainHomeView)
        // Calendar carries month and year ends, so the last day of a month plus one is day 1 of
        // the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        simpleDateFormat.applyPattern("MMM, EEEE")
        findViewById<TextView>(R.id.tvDateInBible).text =
            getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + simpleDateFormat.format(calendar.time)
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        // The key comes from apiDateFormat, independent of the pattern switching above.
        datePicked = apiDateFormat.format(calendar.time)
        Log.e("date", datePicked)
        // Always reloads on the first reading; onClick has already set currentMenu to 1 for this.
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            getOfflineBibleData(datePicked, 1, currentFontSize)
        } else {
            getAllBibleData(
                1,
                this,
                datePicked,
                false,
                false,
                AppConstants.NORMAL_FONT_SIZE
            )
        }
    }

    /**
     * The same steps as incrementDate one day back, without the setRibbonColor call; day 1 minus
     * one gives the last day of the previous month.
     */
    private fun decrementDate() {
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        simpleDateFormat.applyPattern("MMM, EEEE")
        findViewById<TextView>(R.id.tvDateInBible).text =
            getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + simpleDateFormat.format(calendar.time)
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        datePicked = apiDateFormat.format(calendar.time)
        Log.e("date", datePicked)
        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
            getOfflineBibleData(datePicked, 1, currentFontSize)
        } else {
            getAllBibleData(
                1,
                this,
                datePicked,
                false,
                false,
                AppConstants.NORMAL_FONT_SIZE
            )
        }
    }

    /**
     * Result codes of checkValue.
     */
    val validData = 1
    val invalidTitle = 2
    val invalidData = 0
    /**
     * Back first closes the full-text overlay when it is open; only otherwise does it leave and
     * open the main menu.
     */
    override fun onBackPressed() {
        val fulltextscrol = findViewById<ScrollView>(R.id.fulltextscrol)
        if (fulltextscrol.visibility == View.VISIBLE) {
            fulltextscrol.visibility = View.GONE
        } else {
            super.onBackPressed()
            goToMainMenuActivity(this)
        }

    }

    /**
     * Stops any speech and releases the engine after the superclass teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }

    /**
     * Highlights tab i (1 to 10) and scrolls the tab strip to it, shows or hides the expand icon
     * for page position, and rebinds the expand and second share buttons. An i outside 1 to 10
     * leaves every tab white and scrolls the strip to 0,0.
     */
    private fun setBibileDiaryFontColors(i: Int, position: Int) {
        // Before the first layout pass getLeft and getTop return 0, so the call from onCreate
        // scrolls the strip to its start.
        var currentScrollX = 0
        var currentScrollY = 0
        currentPosition = position
        if (bibleDataPages.size > 0) {
            // content is forced non-null. The expand icon shows only when the page's content has
            // non-blank text. Whenever bibleDataPages is non-empty, position must be a valid index
            // into it.
            if (bibleDataPages[position].content!!.trim().isNotEmpty()) {
                findViewById<ImageView>(R.id.expand1).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.expand1).visibility = View.GONE
            }
        }


        // The expand listener captures position, so the overlay shows the page that was current
        // when this ran; each call replaces it.
        findViewById<ImageView>(R.id.expand1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ScrollView>(R.id.fulltextscrol).visibility = View.VISIBLE
                // The page content is parsed as HTML for the overlay, with the legacy flag on API
                // 24 and up, and justified between words.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<TextView>(R.id.fulltext).text =
                        Html.fromHtml(
                            bibleDataPages[position].content,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    findViewById<TextView>(R.id.fulltext).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD)
                } else {
                    findViewById<TextView>(R.id.fulltext).text = Html.fromHtml(bibleDataPages[position].content)
                    findViewById<TextView>(R.id.fulltext).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD)
                }
            }

        })

        // Same fixed share text as the share icon in onClick.
        findViewById<ImageView>(R.id.ivSharePrayer1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Bible Diary")
                val share = "Install Bible Diary for your daily reading " + "https://play.google.com/store/apps/details?id=beldalin.biblediary"
                shareIntent.putExtra(Intent.EXTRA_TEXT, share)
                startActivity(Intent.createChooser(shareIntent, "Share Bible Diary via"))
            }

        })


        // Every tab background is reset to white before the chosen tab gets the grey rounded
        // drawable.
        findViewById<ConstraintLayout>(R.id.ivPsalmsNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivSecondReadingNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivFirstReadingNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivSecondReadingNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivGospelNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivReflectNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivDayNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivQuotesNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivMusingsNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivGospelAcclamationNewparent).setBackgroundColor(Color.WHITE);
        findViewById<ConstraintLayout>(R.id.ivPrayerOfFaithfulNewparent).setBackgroundColor(Color.WHITE);

        // Each case greys every label except the chosen one, which turns black, and takes that
        // tab's left and top as the scroll target.
        when (i) {
            1 -> {
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivFirstReadingNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivFirstReadingNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivFirstReadingNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivPsalmsNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivPsalmsNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivPsalmsNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivSecondReadingNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivSecondReadingNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivSecondReadingNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivGospelAcclamationNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivGospelAcclamationNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivGospelAcclamationNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivGospelNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivGospelNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivGospelNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivReflectNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivReflectNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivReflectNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
            7 -> {
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivPrayerOfFaithfulNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivPrayerOfFaithfulNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivPrayerOfFaithfulNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
            8 -> {
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivDayNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivDayNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivDayNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
            9 -> {
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivQuotesNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivQuotesNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivQuotesNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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
            10 -> {
                currentScrollX = findViewById<ConstraintLayout>(R.id.ivMusingsNewparent).getLeft();
                currentScrollY = findViewById<ConstraintLayout>(R.id.ivMusingsNewparent).getTop();
                findViewById<ConstraintLayout>(R.id.ivMusingsNewparent).setBackgroundResource(R.drawable.round_corner_square_grey)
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

        // A HorizontalScrollView only moves sideways, so the tab's left edge decides where the
        // strip stops.
        findViewById<HorizontalScrollView>(R.id.horizontalScrollBibleDiary).scrollTo(currentScrollX, currentScrollY);
    }

    /**
     * 1 shows the title row; any other value hides it with GONE, which also frees its space.
     */
    private fun setTitleVisibility(visible: Int) {
        if (visible == 1) {
            findViewById<TextView>(R.id.tvPrayerTitle).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvPrayerTitle).visibility = View.GONE
        }
    }

    /**
     * Swiping right steps back one section and stops at 1; there is no wrap to 10. Sections
     * flagged missing by the last offline load are skipped: 3 falls back to 2, 4 to 3 or 2, and 7
     * to 6. Example: on 5 with neither an acclamation nor a second reading, one right swipe passes
     * 4 and 3 and loads 2.
     */
    private fun bibleToRight() {
        // On section 1 a right swipe does nothing.
        if (currentMenu != 1) {
            // currentMenu changes before each load below, because getOfflineBibleData opens the
            // pager on it.
            currentMenu -= 1
            // Section 3 loads only when the last offline load found a second reading; otherwise
            // the swipe goes on to the psalm.
            if (currentMenu == 3) {
                if (isSecondReadingAvailable) {
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }else{
                    currentMenu = 2
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }
            }else if (currentMenu == 4) {
                // Without an acclamation the swipe tries the second reading next, then the psalm.
                if (isGospelAccAvailable) {
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }else{
                    currentMenu = 3
                    if (isSecondReadingAvailable) {
                        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                            getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                        } else {
                            getAllBibleData(
                                currentMenu,
                                this,
                                datePicked,
                                false,
                                false,
                                currentFontSize
                            )
                        }
                    }else{
                        currentMenu = 2
                        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                            getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                        } else {
                            getAllBibleData(
                                currentMenu,
                                this,
                                datePicked,
                                false,
                                false,
                                currentFontSize
                            )
                        }
                    }
                }
            } else if (currentMenu == 7) {
                // Without a prayer of the faithful the swipe lands on reflections, which is never
                // skipped.
                if (isPrayerFaithAvail) {
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }else{
                    currentMenu = 6
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }
            }

                else {
                // Other sections load directly whether or not they have a page; a missing one
                // shows its placeholder heading.
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                } else {
                    getAllBibleData(
                        currentMenu,
                        this,
                        datePicked,
                        false,
                        false,
                        currentFontSize
                    )
                }
            }
        }
    }

    /**
     * Swiping left steps forward and stops at 10, with the mirrored skips: 3 moves on to 4 or 5, 4
     * to 5, and 7 to 8. Example: on 2 with no second reading and no acclamation, one left swipe
     * loads 5.
     */
    private fun bibleToLeft() {
        // On section 10 a left swipe does nothing.
        if (currentMenu != 10) {
            currentMenu += 1
            // Example: from 2 with a second reading present, one left swipe loads 3.
            if (currentMenu == 3) {
                if (isSecondReadingAvailable) {
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }else{
                    // No second reading: the swipe tries the acclamation next, then the gospel.
                    currentMenu = 4
                    if (isGospelAccAvailable) {
                        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                            getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                        } else {
                            getAllBibleData(
                                currentMenu,
                                this,
                                datePicked,
                                false,
                                false,
                                currentFontSize
                            )
                        }
                    }else{
                        currentMenu = 5
                        if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                            getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                        } else {
                            getAllBibleData(
                                currentMenu,
                                this,
                                datePicked,
                                false,
                                false,
                                currentFontSize
                            )
                        }
                    }
                }
            }else if (currentMenu == 4) {
                if (isGospelAccAvailable) {
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }else{
                    // No acclamation: the swipe goes on to the gospel.
                    currentMenu = 5
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }

            } else if (currentMenu == 7) {
                if (isPrayerFaithAvail) {
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }else{
                    // No prayer of the faithful: the swipe goes on to the day section.
                    currentMenu = 8
                    if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                        getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                    } else {
                        getAllBibleData(
                            currentMenu,
                            this,
                            datePicked,
                            false,
                            false,
                            currentFontSize
                        )
                    }
                }
            } else {
                // Other sections load directly, the same as in bibleToRight.
                if (sharedPreferences.getBoolean("ISBibleCached", false)) {
                    getOfflineBibleData(datePicked, currentMenu, currentFontSize)
                } else {
                    getAllBibleData(
                        currentMenu,
                        this,
                        datePicked,
                        false,
                        false,
                        currentFontSize
                    )
                }
            }
        }
    }


}
