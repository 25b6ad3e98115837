/*
 * Drives NewBibleDiaryActivity through Robolectric across the whole reading screen. It covers
 * opening the screen from the menu or directly, and moving between the day's sections by tab,
 * swipe and date. It also covers the font, share, read-aloud and full-text tools, saving musings,
 * and fetching a day when nothing is stored. Each test serves TestData.data() first and most then
 * cache chosen days with TestServer.cacheBible before open() builds the activity. The helpers read
 * state back from the pager: sections() gives the adapter's list, shown() gives the section number
 * at the current item, and page() finds the visible page. swipe() sends real touch events, so the
 * activity's own gesture handling decides where the pager goes.
 */
package beldalin.biblediary

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.text.Layout
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import beldalin.biblediary.adapter.ViewPagerAdapter
import beldalin.biblediary.view.MainMenuActivity
import beldalin.biblediary.view.NewBibleDiaryActivity
import beldalin.biblediary.view.getDayOfMonthSuffix
import beldalin.biblediary.viewmodel.QuickNoteViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

/** NewBibleDiaryActivity: the day's sections in the pager, tabs, swipes, dates, tools and the musing page. */
@RunWith(RobolectricTestRunner::class)
class DailyReadingsTest {

    /**
     * Date strings for offsets 0 and 1, used to build expected texts such as "Saint $today".
     */
    private val today = TestServer.date(0)
    private val tomorrow = TestServer.date(1)

    @Before
    fun setUp() {
        // Tests that need stored days call cacheBible themselves. The last test caches nothing at
        // all.
        TestServer.serve(TestData.data())
    }

    @Test
    fun theBibleTileOpensTodaysSectionsAndTheTabsMoveThePager() {
        // One day with the "red" argument, which the banner check below expects to give
        // R.drawable.red_banner.
        TestServer.cacheBible(listOf(TestData.day(0, "red")))
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        // Polls until the Bible tile can be found before clicking it.
        TestServer.waitFor { menu.findViewById<View>(R.id.viewMenuBible) != null }
        menu.findViewById<View>(R.id.viewMenuBible).performClick()
        val intent = shadowOf(menu).nextStartedActivity
        val activity = Robolectric.buildActivity(NewBibleDiaryActivity::class.java, intent).setup().get()

        assertEquals("Saint $today", text(activity, R.id.tvSaintOfTheDay))
        assertEquals("Psalter $today", text(activity, R.id.tvPsalter))
        assertEquals("Week of $today", text(activity, R.id.tvWeekName))
        val banner = activity.findViewById<View>(R.id.includeBibleDiary).findViewById<ImageView>(R.id.ivBibleBanner)
        assertEquals(R.drawable.red_banner, shadowOf(banner.drawable).createdFromResId)
        // A full day yields ten sections, numbered 1 to 10 in pager order.
        assertEquals((1..10).toList(), sections(activity).map { it.bibleType })
        assertEquals("First Reading : Isaiah 1:1", text(page(activity), R.id.textView20))
        assertTrue(text(page(activity), R.id.textview21).contains("First reading of $today"))

        // The Gospel tab jumps the pager to section 5 and recolours the tab labels: the chosen
        // label turns black and the others dark grey.
        activity.findViewById<View>(R.id.ivGospelNewparent).performClick()
        assertEquals(5, shown(activity))
        assertTrue(text(page(activity), R.id.textview21).contains("Gospel of $today"))
        assertEquals(Color.BLACK, activity.findViewById<TextView>(R.id.tvGospelNew).currentTextColor)
        assertEquals(activity.getColor(android.R.color.darker_gray), activity.findViewById<TextView>(R.id.tvFirstReadingNew).currentTextColor)
    }

    @Test
    fun aDayWithoutSecondReadingHidesItsTabAndSwipesSkipTheAbsentSections() {
        // Tomorrow has no second reading and blank prayer-of-the-faithful keys, so after moving to
        // it sections 3 and 7 drop out.
        TestServer.cacheBible(listOf(TestData.day(0), TestData.day(1, secondReading = false).apply { put("prayerFaith", ""); put("prayer_faith", "") }))
        val activity = open()
        activity.findViewById<View>(R.id.ivNextDate).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivSecondReadingNewparent).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivPrayerOfFaithfulNewparent).visibility)
        // The pager keeps only the sections present, so index and section number now differ; for
        // example, index 2 holds section 4.
        assertEquals(listOf(1, 2, 4, 5, 6, 8, 9, 10), sections(activity).map { it.bibleType })

        val content = activity.findViewById<View>(R.id.tvBibleMenuContent)
        // A 300-pixel leftward swipe moves to the next present section: 1 to 2, then 2 to 4,
        // skipping the absent 3. Rightward swipes retrace the same steps.
        swipe(content, -300f, 0f)
        assertEquals(2, shown(activity))
        swipe(content, -300f, 0f)
        assertEquals(4, shown(activity))
        assertTrue(text(page(activity), R.id.textview21).contains("Alleluia of $tomorrow"))
        swipe(content, 300f, 0f)
        assertEquals(2, shown(activity))
        swipe(content, 300f, 0f)
        assertEquals(1, shown(activity))
        // expand1 opens the full-text overlay, and onBackPressed only closes it.
        activity.findViewById<View>(R.id.expand1).performClick()
        assertTrue(text(activity, R.id.fulltext).contains("First reading of $tomorrow"))
        activity.onBackPressed()

        // From the Gospel (section 5), a left swipe gives 6 and the next one skips 7 to land on 8.
        // A right swipe returns to 6, whose reference reads "Reflections".
        activity.findViewById<View>(R.id.ivGospelNewparent).performClick()
        swipe(content, -300f, 0f)
        assertEquals(6, shown(activity))
        swipe(content, -300f, 0f)
        assertEquals(8, shown(activity))
        swipe(content, 300f, 0f)
        assertEquals(6, shown(activity))
        assertEquals("Reflections", text(activity, R.id.tvBibleReference))

        // A vertical fling is told apart by its larger axis; a short or slow move is no swipe at all.
        swipe(content, 20f, -300f)
        // 300 pixels up against 20 sideways counts as vertical and only shows the "top" toast.
        assertEquals("top", ShadowToast.getTextOfLatestToast())
        // A 40-pixel move, and a 300-pixel move spread over 5000 ms, both leave the pager on
        // section 6.
        swipe(content, 40f, 10f)
        swipe(content, -300f, 0f, 5000)
        assertEquals(6, shown(activity))
    }

    @Test
    fun missingReferencesTextsAndPsalmResponseLeaveTheirPlacesEmptyAndTheJustifyTagDecides() {
        // Unsets the first reading's reference, the psalm response, the Gospel and reflection
        // texts and the prayer of the faithful, and gives the first reading text a justify style.
        TestServer.cacheBible(listOf(TestData.day(0).apply {
            for (key in listOf("firstReadingReference", "psalmResponse", "gospelText", "reflectionText", "prayerFaith", "prayer_faith")) remove(key)
            put("firstReadingText", "<p style=\"text-align: justify;\">First reading</p>")
        }))
        val activity = open()
        // With no reference, the heading keeps only its label; trim() drops the spacing after the
        // colon.
        assertEquals("First Reading :", text(page(activity), R.id.textView20).trim())
        // Only text carrying the text-align: justify style is justified inter-word. The title and
        // the psalm page stay unjustified.
        assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, page(activity).findViewById<TextView>(R.id.textview21).justificationMode)
        assertEquals(Layout.JUSTIFICATION_MODE_NONE, page(activity).findViewById<TextView>(R.id.titletextview).justificationMode)

        activity.findViewById<View>(R.id.ivPsalmsNewparent).performClick()
        assertEquals(View.GONE, page(activity).findViewById<View>(R.id.titletextview).visibility)
        assertEquals(Layout.JUSTIFICATION_MODE_NONE, page(activity).findViewById<TextView>(R.id.textview21).justificationMode)
        // The font buttons reload the section chosen, each with its missing field.
        for ((tab, reference) in listOf(R.id.ivPsalmsNewparent to "Psalms: Psalm 23", R.id.ivGospelNewparent to "Gospel: John 1:1", R.id.ivReflectNewparent to "Reflections")) {
            activity.findViewById<View>(tab).performClick()
            activity.findViewById<View>(R.id.ivLargeFont).performClick()
            // Each reference keeps its label even when its text is absent, and the reflection
            // shows only the label.
            assertEquals(reference, text(activity, R.id.tvBibleReference))
        }
        // The last section loaded is the reflection, whose text was removed, so the content view
        // is empty.
        assertEquals("", text(activity, R.id.tvBibleMenuContent))
    }

    @Test
    fun previousNextAndPickedDatesLoadThatDayAndADateWithNoEntryShowsEmptyFields() {
        // Three days in a row are cached, so only the day after tomorrow has no entry.
        TestServer.cacheBible(listOf(TestData.day(-1), TestData.day(0), TestData.day(1)))
        val activity = open()
        activity.findViewById<View>(R.id.ivPreviousDate).performClick()
        assertEquals("Saint ${TestServer.date(-1)}", text(activity, R.id.tvSaintOfTheDay))
        assertEquals(label(-1), text(activity, R.id.tvDateInBible))
        assertTrue(text(page(activity), R.id.textview21).contains("First reading of ${TestServer.date(-1)}"))

        // The date chooser opens a DatePickerDialog; setting a date and pressing the positive
        // button loads tomorrow.
        activity.findViewById<View>(R.id.ivDateChooserBible).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { true }
        assertEquals(label(1), text(activity, R.id.tvDateInBible))
        assertEquals("Week of $tomorrow", text(activity, R.id.tvWeekName))
        assertTrue(text(page(activity), R.id.textview21).contains("First reading of $tomorrow"))

        // Next from tomorrow lands on day +2, which has no entry. The label still moves, a toast
        // reports the missing data, the fields clear and the pager loses its adapter.
        activity.findViewById<View>(R.id.ivNextDate).performClick()
        assertEquals(label(2), text(activity, R.id.tvDateInBible))
        assertEquals("No offline data available for this date", ShadowToast.getTextOfLatestToast())
        assertEquals("", text(activity, R.id.tvWeekName))
        assertEquals("", text(activity, R.id.tvBibleMenuContent))
        assertNull(activity.findViewById<CustomViewpager>(R.id.viewpager).adapter)
    }

    @Test
    fun fontSizesShareReadAloudAndTheFullText() {
        TestServer.cacheBible(listOf(TestData.day(0)))
        val activity = open()
        // textSize is in pixels, so 22 and 18 match the sp sizes only at a density where one sp is
        // one pixel.
        activity.findViewById<View>(R.id.ivLargeFont).performClick()
        assertEquals(22f, page(activity).findViewById<TextView>(R.id.textview21).textSize)
        activity.findViewById<View>(R.id.ivSmallFont).performClick()
        assertEquals(18f, page(activity).findViewById<TextView>(R.id.textview21).textSize)

        // Share opens a chooser, and the text of the intent it wraps must hold the app's package
        // id.
        activity.findViewById<View>(R.id.ivSharePrayer).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=beldalin.biblediary"))

        val play = activity.findViewById<ImageView>(R.id.ivPlayStop)
        // Shadow of the most recently created TextToSpeech; the play taps below change its last
        // spoken text and queue mode.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        play.performClick()
        assertTrue(tts.lastSpokenText.contains("First reading of $today"))
        assertEquals(R.drawable.ic_sound_stop_icon, shadowOf(play.drawable).createdFromResId)
        // A second tap stops the reading: the test expects an empty last text, QUEUE_FLUSH and the
        // play icon again.
        play.performClick()
        assertEquals("", tts.lastSpokenText)
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.queueMode)
        assertEquals(R.drawable.ic_sound_play_icon, shadowOf(play.drawable).createdFromResId)
        // Each page has its own play button, which reads the page's title and text without markup.
        val pagePlay = page(activity).findViewById<ImageView>(R.id.ivPlayStop)
        pagePlay.performClick()
        // Runs of whitespace are collapsed, so line breaks left after the markup is stripped don't
        // affect the comparison.
        assertEquals("First title $today First reading of $today", tts.lastSpokenText.replace(Regex("\\s+"), " ").trim())
        assertEquals(R.drawable.ic_sound_stop_icon, shadowOf(pagePlay.drawable).createdFromResId)
        pagePlay.performClick()
        assertEquals("", tts.lastSpokenText)
        // A reading that ends on its own leaves the page's button ready to play again.
        pagePlay.performClick()
        // Polls until the utterance ends and the page's icon is back to play; the next tap must
        // then start speaking again.
        TestServer.waitFor { shadowOf(pagePlay.drawable).createdFromResId == R.drawable.ic_sound_play_icon }
        pagePlay.performClick()
        assertTrue(tts.lastSpokenText.contains("First reading of $today"))
        pagePlay.performClick()

        activity.findViewById<View>(R.id.expand1).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fulltextscrol).visibility)
        assertTrue(text(activity, R.id.fulltext).contains("First reading of $today"))
        activity.onBackPressed()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fulltextscrol).visibility)
        // Back with the overlay open only hides the overlay; the activity is not finishing.
        assertFalse(activity.isFinishing)
        // After a tab tap the date row's button reads the section shown, without markup.
        activity.findViewById<View>(R.id.ivGospelNew).performClick()
        play.performClick()
        assertEquals("Gospel title $today Gospel of $today", tts.lastSpokenText.replace(Regex("\\s+"), " ").trim())
        play.performClick()
    }

    @Test
    fun aMusingIsSavedForItsDateReplacesTheEarlierOneAndShowsAgain() {
        TestServer.cacheBible(listOf(TestData.day(0)))
        val app = RuntimeEnvironment.getApplication()
        // Two saves for the same date: the second must replace the first, so one row remains and
        // the page shows the later text.
        for (musing in listOf("First thought", "Second thought")) {
            val activity = open()
            activity.findViewById<View>(R.id.ivMusingsNewparent).performClick()
            page(activity).findViewById<EditText>(R.id.musingdataedittext).setText(musing)
            page(activity).findViewById<Button>(R.id.savemusing).performClick()
            // Saving shows a dialog, and its R.id.button closes it; the stored text is then
            // awaited through QuickNoteViewModel.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<Button>(R.id.button).performClick()
            assertFalse(dialog.isShowing)
            TestServer.waitFor { QuickNoteViewModel().getMusingData(app, today) == musing }
        }
        assertEquals(1, QuickNoteViewModel().getAllMusingData(app)!!.size)

        // A newly built activity loads the stored musing into the musing page's field.
        val activity = open()
        activity.findViewById<View>(R.id.ivMusingsNewparent).performClick()
        assertEquals("Second thought", text(page(activity), R.id.musingdataedittext))

        // An empty musing is refused with a toast and nothing is stored.
        page(activity).findViewById<EditText>(R.id.musingdataedittext).setText("")
        page(activity).findViewById<Button>(R.id.savemusing).performClick()
        assertEquals("Text Required", ShadowToast.getTextOfLatestToast())
        TestServer.waitFor { true }
        assertEquals("Second thought", QuickNoteViewModel().getMusingData(app, today))
    }

    @Test
    fun withNothingCachedTheDayIsFetchedAndShown() {
        // With nothing cached, a toast says the app is trying online, and then the day's texts
        // appear.
        val activity = open()
        assertEquals("No offline bible diary is available, trying online", ShadowToast.getTextOfLatestToast())
        TestServer.waitFor { text(activity, R.id.tvSaintOfTheDay) == "Saint $today" }
        assertEquals("First Reading: Isaiah 1:1", text(activity, R.id.tvBibleReference))
        assertTrue(text(activity, R.id.tvBibleMenuContent).contains("First reading of $today"))
        assertTrue(activity.findViewById<View>(R.id.tvBibleMenuContent).isShown)
        // After the fetch, the ISBibleCached flag is set in TestServer.prefs().
        assertTrue(TestServer.prefs().getBoolean("ISBibleCached", false))

        // Offline with nothing cached, only the no-internet message shows.
        TestServer.prefs().edit().clear().commit()
        // commit() writes synchronously, so the next activity starts with the flag gone.
        TestServer.offline()
        val offline = open()
        assertTrue(readingSnackbars(offline).contains("No internet connection"))
        assertEquals("", text(offline, R.id.tvSaintOfTheDay))
    }

    /**
     * Built without an intent; the tests then expect today's texts.
     */
    private fun open(): NewBibleDiaryActivity = Robolectric.buildActivity(NewBibleDiaryActivity::class.java).setup().get()

    /**
     * Rebuilds the date label the activity shows: the day through getDayOfMonthSuffix, then the
     * month abbreviation and weekday. Offset 2 from the 30th rolls into the next month.
     */
    private fun label(offset: Int): String {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
        return getDayOfMonthSuffix(day[Calendar.DAY_OF_MONTH]) + SimpleDateFormat("MMM, EEEE").format(day.time)
    }

    /**
     * The adapter's bibleResponse list, one entry per present section in pager order. The cast
     * throws when the adapter is null.
     */
    private fun sections(activity: Activity) = (activity.findViewById<CustomViewpager>(R.id.viewpager).adapter as ViewPagerAdapter).bibleResponse

    /** The section number of the page the pager shows. */
    private fun shown(activity: Activity) = sections(activity)[activity.findViewById<CustomViewpager>(R.id.viewpager).currentItem].bibleType

    /** The page view the pager shows, once a frame has laid out a new adapter's pages. */
    private fun page(activity: Activity): View {
        // Idling 50 ms lets a frame lay out the pages. ViewPager keeps neighbouring pages as
        // children too, so the visible one is matched by its reference text rather than by child
        // index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val pager = activity.findViewById<CustomViewpager>(R.id.viewpager)
        val reference = sections(activity)[pager.currentItem].referenceData
        return pager.children.first { text(it, R.id.textView20) == reference }
    }

    /** A fling from real motion events: down, a move halfway, up after durationMs. */
    private fun swipe(view: View, dx: Float, dy: Float, durationMs: Long = 100) {
        val t = SystemClock.uptimeMillis()
        for ((action, f) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 1f)) {
            // All events share the down time t. Each event is stamped at fraction f of durationMs
            // and placed at (400,400) plus f of the offset, so a 100 ms swipe of -300 moves
            // through x=250 at 50 ms and ends at x=100.
            val event = MotionEvent.obtain(t, t + (durationMs * f).toLong(), action, 400f + dx * f, 400f + dy * f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        TestServer.waitFor { true }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}

/** The texts of the snackbars in the activity's window, once a second has passed for them to show. */
internal fun readingSnackbars(activity: Activity): List<String> {
    // Walks the view tree from the decor view and keeps the text of each view with Material's
    // snackbar_text id.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    fun collect(view: View): List<String> = when {
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> view.children.flatMap { collect(it) }.toList()
        else -> emptyList()
    }
    return collect(activity.window.decorView)
}
