/*
 * Exercises PrayersActivity: the first fetch and its cache, the eight category tabs, the offline
 * paths, row expansion and the two share actions. Each test serves the default TestData first.
 * open then waits until the screen has either set its adapter or shown a snackbar, so the tests
 * see a settled first state. Rows are read through row, which measures and lays out the
 * RecyclerView at a fixed size so view holders exist. Shares are read back from the chooser intent
 * the activity started.
 */
package beldalin.biblediary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import beldalin.biblediary.view.PrayersActivity
import beldalin.biblediary.view.SettingsActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrayersActivityTest {

    @Before
    fun setUp() {
        TestServer.serve(TestData.data())
    }

    /** Opens the screen as from the main menu's Prayers tile, once the first list or message is in. */
    private fun open(viaMenu: Boolean = false): PrayersActivity {
        var intent = Intent(RuntimeEnvironment.getApplication(), PrayersActivity::class.java)
        if (viaMenu) {
            // The default intent targets the activity directly; viaMenu swaps in the intent that
            // the main menu's Prayers tile starts, obtained through TestServer.fromTile.
            intent = TestServer.fromTile(R.id.viewMenuPrayers)
        }
        val activity = Robolectric.buildActivity(PrayersActivity::class.java, intent).setup().get()
        // Either an adapter or a snackbar marks that loading ended, whether online or not.
        TestServer.waitFor { recycler(activity).adapter != null || snack(activity) != null }
        return activity
    }

    private fun recycler(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerPrayers)

    /** The rows shown, laid out as on screen. */
    private fun row(activity: Activity, position: Int): View {
        val recycler = recycler(activity)
        // Without a measure and layout pass the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null and the !! would throw.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun titles(activity: Activity) = (0 until recycler(activity).adapter!!.itemCount)
        .map { row(activity, it).findViewById<TextView>(R.id.tvPrayerTitle).text.toString() }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun snack(activity: Activity): String? = TestServer.snack(activity)

    /**
     * A label counts as highlighted when its text colour is plain black.
     */
    private fun isHighlighted(activity: Activity, label: Int) =
        activity.findViewById<TextView>(label).currentTextColor == activity.getColor(android.R.color.black)

    /** The intent offered through the chooser the activity started last. */
    private fun shared(activity: Activity): Intent {
        // nextStartedActivity takes the intent off Robolectric's queue, so each call sees a given
        // start only once.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun firstOpenFetchesCachesAndListsBasicPrayers() {
        val activity = open(viaMenu = true)

        // One fetch caches every prayer, Prayer 8 included, while the list shows only Prayer 1,
        // the single Basic Prayers entry.
        assertTrue(TestServer.prefs().getBoolean("IsPrayerCached", false))
        assertTrue(TestServer.prefs().getString("AllPrayer", "")!!.contains("Prayer 8"))
        assertEquals(listOf("Prayer 1"), titles(activity))
        assertEquals("Opening of Prayer 1", row(activity, 0).findViewById<TextView>(R.id.tvPrayerContentStart).text.toString())
        assertEquals("Basic Prayers", text(activity, R.id.tvMainPrayerTitle))
        assertTrue(isHighlighted(activity, R.id.tvBasicPrayer))
    }

    @Test
    fun eachCategoryHighlightsItsLabelAndListsItsPrayersFromTheCache() {
        val activity = open()
        // Going offline after the first open means every category below comes from the cache that
        // open wrote.
        TestServer.offline()
        val icons = listOf(R.id.ivBasicPrayer, R.id.ivDailyPrayers, R.id.ivFamilyPrayers, R.id.ivSacrament, R.id.ivBlessings, R.id.ivHolyRosary, R.id.ivWayOfCross, R.id.ivNovena)
        val labels = listOf(R.id.tvBasicPrayer, R.id.tvDailyPrayer, R.id.tvFamilyPrayer, R.id.tvSacrament, R.id.tvBlessings, R.id.tvHolyRosary, R.id.tvWayOfCross, R.id.tvNovena)
        val headings = listOf("Basic Prayers", "Daily Prayers", "Family Prayers", "Sacraments", "Blessings", "Holy Rosary", "Way of the Cross", "Novena")
        // icon of 2, label of 1, icon of 3, label of 2, ...: every tap moves to another category
        for (i in 0 until 16) {
            // Even steps tap the icon of the next category and odd steps tap the label of the
            // current index. For example, i = 0 taps the icon of category 1, i = 1 the label of 0,
            // i = 14 the icon of (7 + 1) % 8 = 0, and i = 15 the label of 7. So each of the eight
            // categories is tapped once by icon and once by label.
            val category = if (i % 2 == 0) (i / 2 + 1) % 8 else i / 2
            activity.findViewById<View>((if (i % 2 == 0) icons else labels)[category]).performClick()
            TestServer.waitFor { true }
            assertEquals(headings[category], text(activity, R.id.tvMainPrayerTitle))
            // Exactly one label, that of the tapped category, is highlighted after each tap.
            assertEquals(listOf(labels[category]), labels.filter { isHighlighted(activity, it) })
            // Each category lists exactly one prayer, numbered one above the category's index.
            assertEquals(listOf("Prayer ${category + 1}"), titles(activity))
        }
    }

    @Test
    fun aCategoryWithNoPrayerOffersToUpdateInSettings() {
        // Serves only prayers 1 to 7, so the eighth category, Novena, has nothing to list.
        TestServer.serve(TestData.data(prayers = (1..7).map { TestData.prayer(it, "Prayer $it") }))
        val activity = open()
        activity.findViewById<View>(R.id.ivNovena).performClick()
        TestServer.waitFor { snack(activity) != null }

        assertEquals("No prayers available offline, try updating prayers via settings", snack(activity))
        // The snackbar's action button is found by the Material library's id, and tapping it
        // starts Settings.
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineOpenSaysSoWithoutCacheAndListsTheCacheOnceThere() {
        TestServer.offline()
        val empty = open()
        assertEquals("No internet connection", snack(empty))
        // Offline with no cache, no adapter is set at all.
        assertEquals(null, recycler(empty).adapter)

        val cached = listOf(TestData.prayer(1, "Cached prayer"), TestData.prayer(2, "Other"))
        // Writes two prayers as Gson JSON, with IsPrayerCached and freshPrayer 2 set as an update
        // in Settings leaves them. Only the first prayer lands under Basic Prayers.
        TestServer.prefs().edit().putString("AllPrayer", Gson().toJson(cached))
            .putBoolean("IsPrayerCached", true).putInt("freshPrayer", 2).commit()
        val activity = open()
        assertEquals(listOf("Cached prayer"), titles(activity))
        assertEquals("Basic Prayers", text(activity, R.id.tvMainPrayerTitle))
    }

    @Test
    fun tappingARowShowsAndHidesItsTextAndTurnsItsArrow() {
        val row = row(open(), 0)
        val content = row.findViewById<TextView>(R.id.tvPrayerContent)
        val arrow = row.findViewById<View>(R.id.ivArrowPrayers)

        // Each tap on viewPrayer toggles the content and turns the arrow by 180 degrees. Taking
        // the rotation modulo 360 accepts any number of full turns.
        row.findViewById<View>(R.id.viewPrayer).performClick()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals("Text of Prayer 1", content.text.toString().trim())
        assertEquals(180f, arrow.rotation % 360f, 0f)

        row.findViewById<View>(R.id.viewPrayer).performClick()
        assertEquals(View.GONE, content.visibility)
        assertEquals(0f, arrow.rotation % 360f, 0f)
    }

    @Test
    fun headerShareOffersTheAppLink() {
        val activity = open()
        activity.findViewById<View>(R.id.ivSharePrayer).performClick()
        // The shared text ends with the app's store page address.
        assertTrue(shared(activity).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=beldalin.biblediary"))
    }

    @Test
    fun rowShareSendsThatPrayersTitleAndText() {
        val activity = open()
        row(activity, 0).findViewById<View>(R.id.ivSharePrayerItem).performClick()
        // The row's share puts the prayer title in the subject and its text in the body.
        val sent = shared(activity)
        assertEquals("Prayer 1", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Text of Prayer 1"))
    }
}
