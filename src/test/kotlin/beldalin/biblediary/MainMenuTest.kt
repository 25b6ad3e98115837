/*
 * Tests MainMenuActivity: every tile on both pager pages must start its expected screen, and back
 * must finish the menu. It also checks that the holy eucharist data lands in TestServer.prefs()
 * while the menu is open. The push test follows a message from BibleFirebaseMessagingService to a
 * notification and then to an alert dialog on the next menu built.
 */
package beldalin.biblediary

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import beldalin.biblediary.firebase.BibleFirebaseMessagingService
import beldalin.biblediary.view.AboutActivity
import beldalin.biblediary.view.CalendarActivity
import beldalin.biblediary.view.DonateActivity
import beldalin.biblediary.view.FriendsActivity
import beldalin.biblediary.view.HolyEucharistActivity
import beldalin.biblediary.view.MainMenuActivity
import beldalin.biblediary.view.MessagesActivity
import beldalin.biblediary.view.MyDownloadsActivity
import beldalin.biblediary.view.NewBibleDiaryActivity
import beldalin.biblediary.view.PatronActivity
import beldalin.biblediary.view.PrayersActivity
import beldalin.biblediary.view.QuickNoteActivity
import beldalin.biblediary.view.SettingsActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    @Before
    fun setUp() {
        TestServer.serve(TestData.data())
    }

    @Test
    fun tilesOfBothPagesOpenTheirScreensAndTheEucharistIsCached() {
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        // The pager has two pages, and tiles on both are clicked without paging, since ViewPager
        // keeps the neighbouring page as a child.
        assertEquals(2, menu.findViewById<ViewPager>(R.id.mainMenuViewPager).adapter!!.count)

        val tiles = mapOf(
            R.id.viewMenuBible to NewBibleDiaryActivity::class.java, R.id.holyeucharist to HolyEucharistActivity::class.java,
            R.id.viewMenuPrayers to PrayersActivity::class.java, R.id.viewMenuCalendar to CalendarActivity::class.java,
            R.id.viewMyDownloads to MyDownloadsActivity::class.java, R.id.viewMenuSettings to SettingsActivity::class.java,
            R.id.viewMenuAbout to AboutActivity::class.java, R.id.viewMenuQNote to QuickNoteActivity::class.java,
            R.id.viewMenuMessage to MessagesActivity::class.java, R.id.viewMenuPatron to PatronActivity::class.java,
            R.id.viewMenuFriends to FriendsActivity::class.java, R.id.viewMenuDonate to DonateActivity::class.java,
            R.id.viewMenuMusing to FriendsActivity::class.java
        )
        // Each click's intent is popped in turn, so each check sees only its own tile's intent.
        // The Musing tile opens FriendsActivity, the same screen as Friends.
        for ((id, screen) in tiles) {
            menu.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(menu).nextStartedActivity.component!!.className)
        }

        // Polls until the holyEucharist string is stored, then checks that it mentions Title 1
        // through Title 6.
        TestServer.waitFor { TestServer.prefs().getString("holyEucharist", "")!!.isNotEmpty() }
        assertTrue((1..6).all { TestServer.prefs().getString("holyEucharist", "")!!.contains("Title $it") })

        menu.onBackPressed()
        // Back on the main menu finishes it.
        assertTrue(menu.isFinishing)
    }

    @Test
    fun aPushMessageIsNotifiedAndShownByTheNextMainMenu() {
        val service = Robolectric.buildService(BibleFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // A message with no data posts no notification.
        service.onMessageReceived(RemoteMessage(emptyMap()))
        assertEquals(0, notifications.allNotifications.size)

        // With a title and a message, exactly one notification is posted, on channel "0", with the
        // title as its content title.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Feast", "message" to "Mass at nine")))
        val notification = notifications.allNotifications.single()
        assertEquals("0", notification.channelId)
        assertEquals("Feast", shadowOf(notification).contentTitle)

        // A menu built afterwards shows the same title and message in an alert dialog.
        Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Feast", shadowOf(dialog).title)
        assertEquals("Mass at nine", shadowOf(dialog).message)
    }

    @Test
    fun withoutAStoredPushMessageNoDialogShows() {
        // No message is received in this test, so no alert dialog appears.
        Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
