/*
 * Robolectric tests of what the splash screen does on start. Each test writes the data that
 * TestServer serves and runs SplashActivity until it starts another screen or shows a dialog. It
 * then checks what the app left behind: the shared preferences, the device that the server
 * recorded, the latest toast and the started intent. setUp runs before every test and resets the
 * served data and the Android id. The server keys each stored device by that Android id, so the
 * tests can find the device the app posted.
 */
package beldalin.biblediary

import android.app.AlertDialog
import android.os.Looper
import android.provider.Settings
import beldalin.biblediary.view.MainMenuActivity
import beldalin.biblediary.view.SplashActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        // TestServer is one object for the whole JVM, and some tests overwrite its data. Serving
        // the defaults again here keeps an earlier test's data from reaching the next one.
        TestServer.serve(TestData.data())
        // The app sends this id as its device id, which is why the assertions look up "device-1"
        // on the server.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    /** Starts the splash and lets time pass until it opens a screen or shows a dialog. */
    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // idle() inside waitFor runs only the tasks that are already due. idleFor also moves
        // Robolectric's clock forward 100 ms on each pass, so delayed posts such as the offline
        // two-second wait come due. The loop ends at the first started activity or the first
        // dialog.
        TestServer.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(splash).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null
        }
        return splash
    }

    @Test
    fun freshInstallRegistersTheTokenCachesTheBibleAndOpensTheMainMenu() {
        val splash = startSplash()

        // Both values stay "" if the app never got or stored a token.
        val token = TestServer.prefs().getString("FCMTokenFromServer", "")!!
        assertTrue(token.isNotEmpty())
        assertEquals(token, TestServer.server.device("device-1")!!.get("fcm_token").asString)
        // FullBibleData holds tomorrow's date only if the whole list of days was cached, not just
        // today's.
        assertTrue(TestServer.prefs().getString("FullBibleData", "")!!.contains(TestServer.date(1)))
        // Today is day(0) in TestData, whose ribbon is "green". Yesterday is "red" and tomorrow
        // "white", so this checks that today's day was picked.
        assertEquals("green", TestServer.prefs().getString("RibbonColor", ""))
        assertEquals("Bible Diary now available offline", ShadowToast.getTextOfLatestToast())
        assertEquals(MainMenuActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSecondStartPostsTheStoredToken() {
        // A stored token, a cached splash and a FreshInstall value of 2 make this start look like
        // it is not the first.
        TestServer.prefs().edit().putString("FCMTokenFromServer", "stored-token").putBoolean("IsSplashCached", true).putInt("FreshInstall", 2).commit()

        val splash = startSplash()

        // The server gets the stored token and not the stub's generated "token-<uuid>".
        assertEquals("stored-token", TestServer.server.device("device-1")!!.get("fcm_token").asString)
        assertEquals(MainMenuActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewerServerVersionBlocksWithTheUpdateDialog() {
        // 2020.30 is newer than the default android_en of 2020.29, which gives no dialog in the
        // first test.
        TestServer.serve(TestData.data(androidEn = "2020.30"))

        val splash = startSplash()

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("New APK update available", shadowOf(dialog).message)
        assertTrue(dialog.isShowing)
        // The dialog cannot be cancelled, so the user cannot get past it without choosing a
        // button.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off the queue. The null on the next line therefore
        // proves that only the store page was opened and no main menu.
        assertEquals("https://play.google.com/store/apps/details?id=beldalin.biblediary", shadowOf(splash).nextStartedActivity.dataString)
        assertNull(shadowOf(splash).nextStartedActivity)
        // The update dialog stops the start before the Bible is cached.
        assertFalse(TestServer.prefs().getBoolean("ISBibleCached", false))
    }

    @Test
    fun aLaterYearWithAOneDigitMinorIsANewerVersion() {
        // The year 2021 is later than 2020 even though the minor 3 is below 29.
        TestServer.serve(TestData.data(androidEn = "2021.3"))

        startSplash()

        assertEquals("New APK update available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun aFailedSplashRequestStillOpensTheMainMenu() {
        // Splash data that is no object can't be read, so the request fails.
        TestServer.serve(TestData.data().apply { put("splash", "broken") })

        val splash = startSplash()

        // The failed splash request ends in the main menu all the same.
        assertEquals(MainMenuActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineTheMainMenuOpensAfterTwoSeconds() {
        // No active network is set, so the app sees itself as offline.
        TestServer.offline()
        // A separate device id lets the test show that no token post reached the server.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-offline")

        val splash = startSplash()

        assertEquals(MainMenuActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Offline, nothing is fetched, so the Bible is not marked as cached.
        assertFalse(TestServer.prefs().getBoolean("ISBibleCached", false))
        assertNull(TestServer.server.device("device-offline"))
    }
}
