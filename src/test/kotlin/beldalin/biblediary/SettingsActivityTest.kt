/*
 * Opens SettingsActivity from its main-menu tile and checks its two update rows, one for the Bible
 * diary and one for prayers. The update helper taps a row and follows one update from start to
 * end: the progress bar shows and both rows stay disabled until a snackbar reports the outcome.
 * The online tests then check what each update stored in the shared preferences, and the offline
 * test checks that neither update stores anything.
 */
package beldalin.biblediary

import android.app.Activity
import android.view.View
import android.widget.TextView
import beldalin.biblediary.view.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Before
    fun setUp() {
        TestServer.serve(TestData.data())
    }

    /** Opens Settings from its tile on the main menu. */
    private fun open(): SettingsActivity {
        return Robolectric.buildActivity(SettingsActivity::class.java, TestServer.fromTile(R.id.viewMenuSettings)).setup().get()
    }

    private fun snack(activity: Activity): String? = TestServer.snack(activity)

    /** Taps a row and checks that the progress bar shows and both rows are off until the update ends. */
    private fun update(activity: Activity, row: Int, done: String) {
        val progress = activity.findViewById<View>(R.id.progressSettings)
        val rows = listOf(R.id.viewUpdateBibleDiary, R.id.viewUpdatePrayer).map { activity.findViewById<View>(it) }
        assertEquals(View.GONE, progress.visibility)
        activity.findViewById<View>(row).performClick()
        assertEquals(View.VISIBLE, progress.visibility)
        // Both rows are disabled, not only the tapped one, so a second update cannot be started
        // while one runs.
        assertFalse(rows.any { it.isEnabled })

        TestServer.waitFor { snack(activity) != null }
        assertEquals(done, snack(activity))
        assertEquals(View.GONE, progress.visibility)
        assertTrue(rows.all { it.isEnabled })
    }

    @Test
    fun updateBibleCachesTheBibleList() {
        val activity = open()
        update(activity, R.id.viewUpdateBibleDiary, "Bible Diary updated successfully")
        assertTrue(TestServer.prefs().getBoolean("ISBibleCached", false))
        // The cached Bible list has to reach date(1), beyond today.
        assertTrue(TestServer.prefs().getString("FullBibleData", "")!!.contains(TestServer.date(1)))
    }

    @Test
    fun updatePrayersCachesThePrayers() {
        val activity = open()
        update(activity, R.id.viewUpdatePrayer, "Prayers updated successfully")
        assertTrue(TestServer.prefs().getBoolean("IsPrayerCached", false))
        // The default of 1 makes this fail if freshPrayer was never written.
        assertEquals(2, TestServer.prefs().getInt("freshPrayer", 1))
        assertTrue(TestServer.prefs().getString("AllPrayer", "")!!.contains("Prayer 8"))
    }

    @Test
    fun offlineUpdatesSayNoInternetAndFetchNothing() {
        TestServer.offline()
        for (row in listOf(R.id.viewUpdateBibleDiary, R.id.viewUpdatePrayer)) {
            // A fresh screen for each row keeps the first row's snackbar from satisfying the
            // second wait.
            val activity = open()
            activity.findViewById<View>(row).performClick()
            TestServer.waitFor { snack(activity) != null }
            assertEquals("No internet connection", snack(activity))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.progressSettings).visibility)
        }
        // contains checks for the keys themselves, so even an empty stored value would fail.
        assertFalse(TestServer.prefs().contains("FullBibleData"))
        assertFalse(TestServer.prefs().contains("AllPrayer"))
    }
}
