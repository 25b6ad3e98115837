/*
 * Tests FriendsActivity in its two roles. Opened from the Friends tile it lists links, and opened
 * from the Musing tile it lists saved musings. Each test serves TestData and then switches
 * TestServer offline. fromTile checks that the intent from TestServer.fromTile targets
 * FriendsActivity before building it, and row waits until the RecyclerView has at least i+1
 * children. saveMusing writes through QuickNoteViewModel and polls the Room DAO until the text is
 * stored, so the activity opens onto data already written.
 */
package beldalin.biblediary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import beldalin.biblediary.roomDB.databaseClient.QuickNoteDBClient
import beldalin.biblediary.view.FriendsActivity
import beldalin.biblediary.viewmodel.QuickNoteViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.serve(TestData.data())
        TestServer.offline()
    }

    /** Opens FriendsActivity from the main menu's tile, as the user does. */
    private fun fromTile(tile: Int): Activity {
        val intent = TestServer.fromTile(tile)
        assertEquals(FriendsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(FriendsActivity::class.java, intent).setup().get()
    }

    private fun row(activity: Activity, i: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerFriends)
        // RecyclerView rows exist only after layout, so this polls until child i is there.
        TestServer.waitFor { list.childCount > i }
        return list.getChildAt(i)
    }

    private fun name(activity: Activity, i: Int) = row(activity, i).findViewById<TextView>(R.id.tvFriendName)

    private fun count(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerFriends).adapter!!.itemCount

    @Test
    fun friendsTileListsTheFiveLinksAndOpensOneInTheBrowser() {
        val activity = fromTile(R.id.viewMenuFriends)
        assertEquals(5, count(activity))
        assertEquals(listOf("Example Press", "Sanyasa", "Pastoral Bible Foundation", "Facebook", "Instagram"),
            (0 until 5).map { name(activity, it).text.toString() })
        assertNotNull(row(activity, 1).findViewById<ImageView>(R.id.ivFriend).drawable)
        // Dividing textSize by scaledDensity turns pixels back into sp, so the default name size
        // is 18 sp within 0.01.
        assertEquals(18f, name(activity, 0).textSize / activity.resources.displayMetrics.scaledDensity, 0.01f)

        // Row 3 opens its link with an ACTION_VIEW intent.
        row(activity, 3).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.facebook.com/examplepress/?ref=page_internal", browser.dataString)

        // The test polls for the new size: above 21.9 sp after the large-font button and below
        // 18.1 sp after the small one, which is about 22 and 18.
        activity.findViewById<View>(R.id.ivLargeFont).performClick()
        TestServer.waitFor { name(activity, 0).textSize / activity.resources.displayMetrics.scaledDensity > 21.9f }
        activity.findViewById<View>(R.id.ivSmallFont).performClick()
        TestServer.waitFor { name(activity, 0).textSize / activity.resources.displayMetrics.scaledDensity < 18.1f }
    }

    @Test
    fun aLinkWithoutAnAddressShowsTheToastAndOpensNothing() {
        val activity = fromTile(R.id.viewMenuFriends)
        // Row 1 has no web address, so a tap shows only the toast and starts nothing.
        row(activity, 1).performClick()
        assertEquals("Weblink not available", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun saveMusing(text: String, date: String) {
        // As the reading screen's save button does: the text, then the date it belongs to.
        QuickNoteViewModel().addMusingData(context, text, date)
        TestServer.waitFor {
            // Reads the DAO directly to confirm the row is written before the activity is built.
            QuickNoteDBClient().getInstance()!!.getQNoteDB(context)!!.getMusingsDao()!!.getMusingData(date) == text
        }
    }

    @Test
    fun musingsTileListsTheSavedMusingByDateAndShowsItsFullText() {
        saveMusing("Grace is enough", "2020-12-17")
        val activity = fromTile(R.id.viewMenuMusing)
        assertEquals("Musings", activity.findViewById<TextView>(R.id.textView18).text.toString())
        assertEquals(1, count(activity))
        // Dates stored as yyyy-MM-dd show as the day with its suffix, the month abbreviation and
        // the weekday; 2020-12-17 becomes 17th Dec, Thursday.
        assertEquals("17th Dec, Thursday", name(activity, 0).text.toString())

        val overlay = activity.findViewById<View>(R.id.fulltextscrol)
        assertEquals(View.GONE, overlay.visibility)
        // A row tap shows the full-text overlay, and backimage hides it again.
        row(activity, 0).performClick()
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals("Grace is enough", activity.findViewById<TextView>(R.id.fulltext).text.toString())
        activity.findViewById<View>(R.id.backimage).performClick()
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun musingsSavedForTwoDatesAreListedOncePerDateWithTheLastText() {
        saveMusing("First thought", "2020-12-17")
        saveMusing("Second day", "2021-01-02")
        // A third save for 2020-12-17 replaces the first, so two rows remain, listed newest date
        // first.
        saveMusing("Thought again", "2020-12-17")
        val activity = fromTile(R.id.viewMenuMusing)
        assertEquals(2, count(activity))
        assertEquals("2nd Jan, Saturday", name(activity, 0).text.toString())
        assertEquals("17th Dec, Thursday", name(activity, 1).text.toString())
        row(activity, 1).performClick()
        assertEquals("Thought again", activity.findViewById<TextView>(R.id.fulltext).text.toString())
    }
}
