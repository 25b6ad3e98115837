/*
 * Covers three tiles of MainMenuActivity, the Api calls answered by TestServer, and the portrait
 * lock. The tile test pages the menu's ViewPager to each tile and follows the started intent into
 * its screen. It then checks the banner and texts and that the home icon leads back to the main
 * menu. The Api test makes synchronous execute() calls and checks both data bodies and failure
 * bodies. The portrait test goes through every activity the package declares.
 */
package beldalin.biblediary

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import beldalin.biblediary.api.Api
import beldalin.biblediary.view.AboutActivity
import beldalin.biblediary.view.DonateActivity
import beldalin.biblediary.view.MainMenuActivity
import beldalin.biblediary.view.MyDownloadsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuPagesApiPortraitTest {

    @Before
    fun setUp() {
        TestServer.serve(TestData.data())
    }

    /**
     * True when a visible TextView under view, view itself included, shows exactly text. A hidden
     * ViewGroup hides its whole subtree from the search.
     */
    private fun hasText(view: View, text: String): Boolean = view.visibility == View.VISIBLE &&
        ((view is TextView && view.text.toString() == text) ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { hasText(view.getChildAt(it), text) }))

    @Test
    fun aboutMyDownloadsAndDonateOpenFromTheirTiles() {
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        val pager = menu.findViewById<ViewPager>(R.id.mainMenuViewPager)
        // Each entry pairs the pager page, the tile id and the screen class with the string
        // resources that screen must show. Donate is on page 1.
        val tiles = listOf(
            Triple(0, R.id.viewMenuAbout, AboutActivity::class.java) to listOf(R.string.about_title, R.string.about_text),
            Triple(0, R.id.viewMyDownloads, MyDownloadsActivity::class.java) to listOf(R.string.my_downloads_title, R.string.my_downloads_text),
            Triple(1, R.id.viewMenuDonate, DonateActivity::class.java) to listOf(R.string.donate_title, R.string.donate_text)
        )
        for ((tile, texts) in tiles) {
            // Switches pages without smooth scrolling, then lets waitFor run once before the
            // click.
            pager.setCurrentItem(tile.first, false)
            TestServer.waitFor { true }
            menu.findViewById<View>(tile.second).performClick()
            val intent = shadowOf(menu).nextStartedActivity
            assertEquals(tile.third.name, intent.component!!.className)
            val screen: Activity = Robolectric.buildActivity(tile.third, intent).setup().get()
            val root = screen.window.decorView
            assertNotNull(root.findViewById<ImageView>(R.id.ivBibleBanner).drawable)
            // The string itself is the failure message, so a failure names the missing text.
            texts.forEach { assertTrue(screen.getString(it), hasText(root, screen.getString(it))) }
            screen.findViewById<ImageView>(R.id.ivHome).performClick()
            assertEquals(MainMenuActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun bibleByDatePrayerTypesAndPrayersByTypeParse() {
        val today = TestServer.date(0)
        val bible = Api.getInstance().getBibleByDate(today).execute().body()!!
        assertEquals(listOf(today), bible.bibleDataResponse.map { it.date })
        assertEquals("<p>Gospel of $today</p>", bible.bibleDataResponse[0].gospelText)
        // A date with no entry still returns a body, with isSuccess false and a message naming the
        // date.
        val missing = Api.getInstance().getBibleByDate("1900-01-01").execute().body()!!
        assertFalse(missing.isSuccess)
        assertEquals("No Bible Diary for 1900-01-01", missing.message)

        val types = Api.getInstance().getAllPrayerTypes().execute().body()!!
        // Eight prayer types, with ids 1 to 8; type 3 has one prayer, and asking for type 9 fails.
        assertEquals((1..8).toList(), types.data.map { it.id })
        assertEquals("Type 3", types.data[2].name)
        val prayers = Api.getInstance().getPrayerByType(3).execute().body()!!
        assertEquals(listOf("Prayer 3"), prayers.data.map { it.title })
        assertFalse(Api.getInstance().getPrayerByType(9).execute().body()!!.isSuccess)
    }

    @Test
    fun everyActivityIsLockedToPortraitByTheApplication() {
        TestServer.offline()
        val app = RuntimeEnvironment.getApplication()
        // For each declared activity, the manifest leaves orientation unspecified, but after
        // onCreate the activity has requested portrait, so portrait is set at run time.
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities) {
            assertEquals(info.name, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, info.screenOrientation)
            val activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java)).create().get()
            assertEquals(info.name, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        }
    }
}
