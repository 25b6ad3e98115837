/*
 * Opens BibleDiaryActivity and BibleDiaryActivityNew on a Bible list written to the cache by
 * TestServer.cacheBible, and checks the sections each screen shows for a day. TestServer.date(0)
 * is the day first shown, and date(1) and date(-1) are the days the next and previous arrows
 * reach. The cached texts embed those dates, so each assertion also shows which day is on screen.
 * Both screens are driven through their tab icons, date arrows and font buttons. The last test
 * caches a day with some keys removed, to see how the missing fields appear.
 */
package beldalin.biblediary

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import beldalin.biblediary.adapter.BibleDiaryAdapter
import beldalin.biblediary.view.BibleDiaryActivity
import beldalin.biblediary.view.BibleDiaryActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BibleDiaryActivity and BibleDiaryActivityNew, started by intent on the cached Bible list. */
@RunWith(RobolectricTestRunner::class)
class OlderReadingScreensTest {

    /**
     * The day the screens open on; the cached texts embed it, as in "Saint $today".
     */
    private val today = TestServer.date(0)

    @Before
    fun setUp() {
        TestServer.cacheBible()
    }

    @Test
    fun bibleDiaryActivityShowsTheCachedSectionsByTabDateAndFont() {
        // The screen opens on the First Reading section.
        val activity = Robolectric.buildActivity(BibleDiaryActivity::class.java).setup().get()
        assertEquals("Saint $today", text(activity, R.id.tvSaintOfTheDay))
        assertEquals("First Reading: Isaiah 1:1", text(activity, R.id.tvBibleReference))
        // Texts are shown with their markup as stored, so the paragraph tags are part of the
        // expected string.
        assertEquals("<p>First reading of $today</p>", text(activity, R.id.tvBibleMenuContent))

        activity.findViewById<View>(R.id.ivGospelNew).performClick()
        assertEquals("Gospel: John 1:1", text(activity, R.id.tvBibleReference))
        assertEquals("Gospel title $today", text(activity, R.id.tvPrayerTitle))

        // Moving to the next day returns to the first reading, even though the gospel tab was
        // chosen. The second-reading tab is hidden on that day.
        activity.findViewById<View>(R.id.ivNextDate).performClick()
        assertEquals("<p>First reading of ${TestServer.date(1)}</p>", text(activity, R.id.tvBibleMenuContent))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivSecondReadingNew).visibility)
        // One large-font tap gives a content size of 22.
        activity.findViewById<View>(R.id.ivLargeFont).performClick()
        assertEquals(22f, activity.findViewById<TextView>(R.id.tvBibleMenuContent).textSize)
        // The week name follows the day change as well.
        assertEquals("Week of ${TestServer.date(1)}", text(activity, R.id.tvWeekName))
    }

    @Test
    fun bibleDiaryActivityNewShowsTheCachedDayAndASectionPerTab() {
        val activity = Robolectric.buildActivity(BibleDiaryActivityNew::class.java).setup().get()
        assertEquals("Saint $today", text(activity, R.id.tvSaintOfTheDay))
        assertEquals("Week of $today", text(activity, R.id.tvWeekName))
        // On open the day's sections are listed, and the single-section views are hidden.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerBibleDiary)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvBibleMenuContent).visibility)
        val adapter = list.adapter as BibleDiaryAdapter
        // Binds a holder for each position by hand rather than relying on laid-out rows, reading
        // each holder's reference; view type 0 is passed for all of them.
        val references = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.bibleReference.text.toString()
        }
        // containsAll checks presence only, so the order of sections in the list is not fixed
        // here.
        assertTrue(references.containsAll(listOf("First Reading: Isaiah 1:1", "Gospel: John 1:1")))

        // Picking a tab hides the list and shows the single-section views.
        activity.findViewById<View>(R.id.ivPsalmsNew).performClick()
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvBibleMenuContent).visibility)
        assertEquals("Psalms: Psalm 23", text(activity, R.id.tvBibleReference))
        assertEquals("The Lord is my shepherd", text(activity, R.id.tvPrayerTitle))
        assertEquals("<p>Psalm of $today</p>", text(activity, R.id.tvBibleMenuContent))
        // A reading that ends on its own leaves the play button ready to play again.
        val play = activity.findViewById<ImageView>(R.id.ivPlayStop)
        play.performClick()
        // The icon returning to the play drawable marks that the reading ended without a tap; the
        // next tap shows the stop drawable again.
        TestServer.waitFor { shadowOf(play.drawable).createdFromResId == R.drawable.ic_sound_play_icon }
        play.performClick()
        assertEquals(R.drawable.ic_sound_stop_icon, shadowOf(play.drawable).createdFromResId)

        // The previous-day arrow shows the first reading of date(-1), and the saint line follows
        // the day.
        activity.findViewById<View>(R.id.ivPreviousDate).performClick()
        assertEquals("First Reading: Isaiah 1:1", text(activity, R.id.tvBibleReference))
        assertEquals("<p>First reading of ${TestServer.date(-1)}</p>", text(activity, R.id.tvBibleMenuContent))
        activity.findViewById<View>(R.id.ivLargeFont).performClick()
        assertEquals(22f, activity.findViewById<TextView>(R.id.tvBibleMenuContent).textSize)
        assertEquals("Saint ${TestServer.date(-1)}", text(activity, R.id.tvSaintOfTheDay))
    }

    @Test
    fun missingReferencesAndTextsShowAsEmptyOnBothScreens() {
        // Caches only day 0, with its first-reading reference and text, gospel text and reflection
        // text removed.
        TestServer.cacheBible(listOf(TestData.day(0).apply {
            for (key in listOf("firstReadingReference", "firstReadingText", "gospelText", "reflectionText")) remove(key)
        }))
        val older = Robolectric.buildActivity(BibleDiaryActivity::class.java).setup().get()
        // A missing reference leaves just the label with its colon and space, while the title,
        // which is still present, shows.
        assertEquals("First Reading: ", text(older, R.id.tvBibleReference))
        assertEquals("First title $today", text(older, R.id.tvPrayerTitle))
        older.findViewById<View>(R.id.ivGospelNew).performClick()
        // The gospel reference is kept, but its missing text shows as an empty string.
        assertEquals("Gospel: John 1:1", text(older, R.id.tvBibleReference))
        assertEquals("", text(older, R.id.tvBibleMenuContent))

        val newer = Robolectric.buildActivity(BibleDiaryActivityNew::class.java).setup().get()
        // On the newer screen, each of the three tabs shows its reference and an empty body. The
        // reflection tab's reference is the bare "Reflections" label.
        for ((tab, reference) in listOf(R.id.ivFirstReadingNew to "First Reading: ", R.id.ivGospelNew to "Gospel: John 1:1", R.id.ivReflectNew to "Reflections")) {
            newer.findViewById<View>(tab).performClick()
            assertEquals(reference, text(newer, R.id.tvBibleReference))
            assertEquals("", text(newer, R.id.tvBibleMenuContent))
        }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
}
