/*
 * Drives the Messages, Patron and Holy Eucharist screens under Robolectric against data from
 * TestServer, checking what each screen shows, what it stores in the shared preferences and how
 * its font and navigation controls respond. Every test starts from setUp, which serves the default
 * TestData; some tests then make the server unreachable or serve altered data before opening a
 * screen. The offline cases open a screen twice: first with nothing stored, to see the no-internet
 * message, then after writing the cache keys directly, so the second open has to show the stored
 * copy.
 */
package beldalin.biblediary

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import beldalin.biblediary.adapter.SingleTextAdapter
import beldalin.biblediary.view.HolyEucharistActivity
import beldalin.biblediary.view.MessagesActivity
import beldalin.biblediary.view.PatronActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MessagePatronEucharistTest {

    @Before
    fun setUp() {
        TestServer.serve(TestData.data())
    }

    /**
     * Builds the activity and runs it through setup, so it is created, started and resumed before
     * the test reads any view.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun snack(activity: Activity): String? = TestServer.snack(activity)

    /** Runs block while the server can't be reached, as when it is down. */
    private fun serverDown(block: () -> Unit) {
        TestServer.server.stop()
        try {
            block()
        } finally {
            // The restart sits in finally, so a failing block still leaves the server listening
            // for the tests that follow. It listens on the port taken from the biblediary.baseUrl
            // system property.
            TestServer.server.start(URL(System.getProperty("biblediary.baseUrl")).port)
        }
    }

    @Test
    fun messageIsFetchedCachedAndResized() {
        val activity = open(MessagesActivity::class.java)
        // The text only appears once the fetch completes, so the test waits for it before checking
        // sizes or cache entries.
        TestServer.waitFor { text(activity, R.id.tvMessage) == "Message of the app" }
        val tvMessage = activity.findViewById<TextView>(R.id.tvMessage)
        // 18 is the starting size. The large-font button moves it to 22 and the small-font button
        // brings it back to 18, so one step is 4.
        assertEquals(18f, tvMessage.textSize)
        assertTrue(TestServer.prefs().getBoolean("IsMessageCached", false))
        // The exact JSON is expected under MessageData, with IsMessageCached set alongside it.
        assertEquals("{\"text\":\"Message of the app\"}", TestServer.prefs().getString("MessageData", ""))
        activity.findViewById<ImageView>(R.id.ivLargeFont).performClick()
        assertEquals(22f, tvMessage.textSize)
        activity.findViewById<ImageView>(R.id.ivSmallFont).performClick()
        assertEquals(18f, tvMessage.textSize)
    }

    @Test
    fun messageOfflineShowsNoInternetThenTheCachedText() {
        TestServer.offline()
        val empty = open(MessagesActivity::class.java)
        // With nothing cached, the screen shows the no_internet string in a snackbar and leaves
        // the message empty.
        assertEquals(empty.getString(R.string.no_internet), snack(empty))
        assertEquals("", text(empty, R.id.tvMessage))
        // commit writes before returning, so the activity opened next reads both the flag and the
        // JSON.
        TestServer.prefs().edit().putString("MessageData", "{\"text\":\"Cached message\"}").putBoolean("IsMessageCached", true).commit()
        assertEquals("Cached message", text(open(MessagesActivity::class.java), R.id.tvMessage))
    }

    @Test
    fun patronIsFetchedWithItsImageCachedAndResized() {
        val activity = open(PatronActivity::class.java)
        TestServer.waitFor { text(activity, R.id.tvPatronName) == "St. Test" }
        assertEquals("1st January", text(activity, R.id.tvPatronDOB))
        assertEquals("Patron text", text(activity, R.id.tvPatronContent))
        assertEquals(18f, activity.findViewById<TextView>(R.id.tvPatronContent).textSize)
        // The picture arrives separately from the text, so a second wait covers the image
        // drawable.
        TestServer.waitFor { activity.findViewById<ImageView>(R.id.ivPatronPic).drawable != null }
        // Only a fragment is matched, since the cached JSON also holds the other patron fields.
        assertTrue(TestServer.prefs().getString("PatronData", "")!!.contains("\"patron_name\":\"St. Test\""))
        // One large-font tap also grows the name, to 22, and the content is still shown after the
        // resize.
        activity.findViewById<ImageView>(R.id.ivLargeFont).performClick()
        assertEquals(22f, activity.findViewById<TextView>(R.id.tvPatronName).textSize)
        assertEquals("Patron text", text(activity, R.id.tvPatronContent))
    }

    @Test
    fun patronOfflineShowsNoInternetThenTheCachedPatron() {
        TestServer.offline()
        val empty = open(PatronActivity::class.java)
        assertEquals(empty.getString(R.string.no_internet), snack(empty))
        assertEquals("", text(empty, R.id.tvPatronName))
        // The cache uses the patron_name, patron_date and patron_text keys, which the second open
        // has to display.
        TestServer.prefs().edit().putBoolean("IsPatronCached", true).putString("PatronData",
            "{\"patron_name\":\"Cached saint\",\"patron_date\":\"2nd May\",\"patron_text\":\"Cached text\"}").commit()
        val cached = open(PatronActivity::class.java)
        assertEquals("Cached saint", text(cached, R.id.tvPatronName))
        assertEquals("Cached text", text(cached, R.id.tvPatronContent))
    }

    @Test
    fun aPatronReplyWithoutDataIsNotCachedSoTheNextOpenFetchesAgain() {
        // Serves data whose patron entry is null, so the reply carries no patron.
        TestServer.serve(TestData.data().apply { put("patron", null) })
        val empty = open(PatronActivity::class.java)
        // The progress bar going away marks that the request finished, even though nothing was
        // shown.
        TestServer.waitFor { empty.findViewById<ProgressBar>(R.id.progressPatron).visibility == View.GONE }
        // An empty reply must leave IsPatronCached unset, so the open below still fetches and
        // shows the patron once full data is served.
        assertFalse(TestServer.prefs().getBoolean("IsPatronCached", false))

        TestServer.serve(TestData.data())
        val patron = open(PatronActivity::class.java)
        TestServer.waitFor { text(patron, R.id.tvPatronName) == "St. Test" }
    }

    @Test
    fun eucharistTitlesStripTapNextAndPrevious() {
        val activity = open(HolyEucharistActivity::class.java)
        // textView25 holds the selected title and data holds its content; both start at the first
        // title.
        TestServer.waitFor { text(activity, R.id.textView25) == "Title 1" }
        assertEquals("Content 1", text(activity, R.id.data).trim())
        val strip = activity.findViewById<RecyclerView>(R.id.eucharistdata)
        val adapter = strip.adapter as SingleTextAdapter
        // The strip lists the titles in order but skips Title 5, which the last assertion also
        // expects to be absent from the stored holyEucharist JSON.
        assertEquals(listOf("Title 1", "Title 2", "Title 3", "Title 4", "Title 6"), adapter.titles.toList())
        assertEquals(0, adapter.selectedPosition)
        // Tapping the row at position 1 selects it and shows Title 2 with Content 2.
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Title 2", text(activity, R.id.textView25))
        assertEquals("Content 2", text(activity, R.id.data).trim())
        // imageView8 steps forward from position 1 to 2, showing Content 3; imageView7 then steps
        // back to 1.
        activity.findViewById<ImageView>(R.id.imageView8).performClick()
        assertEquals(2, adapter.selectedPosition)
        assertEquals("Content 3", text(activity, R.id.data).trim())
        activity.findViewById<ImageView>(R.id.imageView7).performClick()
        assertEquals(1, adapter.selectedPosition)
        assertEquals("Title 2", text(activity, R.id.textView25))
        assertTrue(!TestServer.prefs().getString("holyEucharist", "")!!.contains("Title 5"))
    }

    @Test
    fun eucharistFailingServerShowsTheCachedCopyOrNoData() = serverDown {
        val none = open(HolyEucharistActivity::class.java)
        // With no cache either, nodatamessg shows "No data available", and tapping the previous
        // and next arrows leaves it in place.
        TestServer.waitFor { text(none, R.id.nodatamessg) == "No data available" }
        none.findViewById<ImageView>(R.id.imageView7).performClick()
        none.findViewById<ImageView>(R.id.imageView8).performClick()
        assertEquals("No data available", text(none, R.id.nodatamessg))

        // Each key of the cached object becomes a title and its HTML value becomes the content,
        // shown as plain text, so "<p>Opening</p>" reads as "Opening".
        TestServer.prefs().edit().putString("holyEucharist", "{\"Rites\":\"<p>Opening</p>\",\"Word\":\"<p>Readings</p>\"}").commit()
        val cached = open(HolyEucharistActivity::class.java)
        TestServer.waitFor { text(cached, R.id.textView25) == "Rites" }
        assertEquals("Opening", text(cached, R.id.data).trim())
        val strip = cached.findViewById<RecyclerView>(R.id.eucharistdata)
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Readings", text(cached, R.id.data).trim())
        // From position 1, previous goes back to Rites and next returns to Readings.
        cached.findViewById<ImageView>(R.id.imageView7).performClick()
        assertEquals("Rites", text(cached, R.id.textView25))
        cached.findViewById<ImageView>(R.id.imageView8).performClick()
        assertEquals("Readings", text(cached, R.id.data).trim())
        // A scroll of the strip that settles selects the first title wholly shown.
        strip.smoothScrollBy(10, 0)
        TestServer.waitFor { text(cached, R.id.textView25) == "Rites" }
    }
}
