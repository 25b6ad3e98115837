/*
 * Covers the quick-note screens, whose notes live in a local Room database reached through
 * QuickNoteDBClient. These are the list screen, with its font buttons and swipe to delete, and the
 * add screen, with its input checks and keyboard padding. setUp serves data and then goes offline,
 * so all tests run without network access. Notes are added either with addQuickNoteAction or by
 * filling and submitting the add screen through addScreen. The database is read back with notes()
 * to confirm what was or was not saved, while shown and swipe read and drive rows as laid out on
 * screen.
 */
package beldalin.biblediary

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import beldalin.biblediary.roomDB.databaseClient.QuickNoteDBClient
import beldalin.biblediary.roomDB.model.QuickNoteModel
import beldalin.biblediary.view.AddQuickNoteActivity
import beldalin.biblediary.view.QuickNoteActivity
import beldalin.biblediary.viewmodel.addQuickNoteAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuickNoteTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.serve(TestData.data())
        TestServer.offline()
    }

    private fun notes(): List<QuickNoteModel> =
        QuickNoteDBClient().getInstance()!!.getQNoteDB(context)!!.getQNoteDao()!!.getAllQuickNote()

    private fun snack(activity: Activity): String? = TestServer.snack(activity)

    private fun rows(activity: Activity): RecyclerView = activity.findViewById(R.id.recyclerQuickNote)

    /** Title and message of each row shown, once the list holds [count] rows. */
    private fun shown(activity: Activity, count: Int): List<String> {
        // Both the adapter count and the number of child views must reach count, since rows are
        // read with getChildAt and only exist once laid out.
        TestServer.waitFor { rows(activity).adapter?.itemCount == count && rows(activity).childCount == count }
        return (0 until count).map { i ->
            val row = rows(activity).getChildAt(i)
            row.findViewById<TextView>(R.id.tvQNoteTitle).text.toString() + "/" + row.findViewById<TextView>(R.id.tvQNoteMessage).text
        }
    }

    private fun textSize(activity: Activity) =
        rows(activity).getChildAt(0).findViewById<TextView>(R.id.tvQNoteMessage).textSize / activity.resources.displayMetrics.scaledDensity

    private fun addScreen(title: String, message: String): AddQuickNoteActivity {
        val activity = Robolectric.buildActivity(AddQuickNoteActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etQNoteTitle).setText(title)
        activity.findViewById<EditText>(R.id.etQNoteMessage).setText(message)
        // Submits the form; the caller reads the snackbar and any started activity.
        activity.findViewById<View>(R.id.btAddQNote).performClick()
        TestServer.waitFor { true }
        return activity
    }

    @Test
    fun quickNoteTileListsTheNotesAtTheChosenSizeAndOpensTheAddScreen() {
        addQuickNoteAction("Psalm", "The Lord is my shepherd", context)
        addQuickNoteAction("Prayer", "For the sick", context)
        val intent = TestServer.fromTile(R.id.viewMenuQNote)
        assertEquals(QuickNoteActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(QuickNoteActivity::class.java, intent).setup().get()
        // Notes added directly are listed in the order they were added.
        assertEquals(listOf("Psalm/The Lord is my shepherd", "Prayer/For the sick"), shown(activity, 2))
        assertEquals(18f, textSize(activity), 0.01f)
        activity.findViewById<View>(R.id.ivLargeFont).performClick()
        // The new size reaches the rows only after the tap, so it is waited for before the exact
        // check: large font gives 22 sp, and small font drops back below 19.
        TestServer.waitFor { textSize(activity) > 21f }
        assertEquals(22f, textSize(activity), 0.01f)
        activity.findViewById<View>(R.id.ivSmallFont).performClick()
        TestServer.waitFor { textSize(activity) < 19f }

        activity.findViewById<View>(R.id.ivAddQuickNote).performClick()
        // The add icon starts AddQuickNoteActivity.
        assertEquals(AddQuickNoteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutNotesTheListShowsTheNoNotesSnack() {
        val activity = Robolectric.buildActivity(QuickNoteActivity::class.java).setup().get()
        // An empty database gives this snackbar and no rows.
        TestServer.waitFor { snack(activity) == "You haven't added any notes yet" }
        assertEquals(0, rows(activity).adapter?.itemCount ?: 0)
    }

    @Test
    fun aValidNoteIsSavedAndTheListOpensWithIt() {
        val activity = addScreen("Psalm", "The Lord is my shepherd")
        assertEquals("Note added successfully", snack(activity))
        // Saving a note starts an intent to the list screen, and building that screen from the
        // intent shows the new note.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(QuickNoteActivity::class.java.name, intent.component!!.className)
        val list = Robolectric.buildActivity(QuickNoteActivity::class.java, intent).setup().get()
        assertEquals(listOf("Psalm/The Lord is my shepherd"), shown(list, 1))
    }

    @Test
    fun anEmptyBlankOrSpaceLedTitleIsRefusedAndNothingSaved() {
        // A title that is empty, only spaces, or starts with a space is refused. The title is
        // passed as the assertion message, so a failure names the case.
        for (title in listOf("", "   ", " Psalm")) {
            val activity = addScreen(title, "The Lord is my shepherd")
            assertEquals(title, "Please enter a valid title", snack(activity))
            // No activity is started for a refused note.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        // The pause gives any background save time to land, so a count of zero means nothing was
        // written.
        Thread.sleep(300)
        assertEquals(0, notes().size)
    }

    @Test
    fun anEmptyBlankOrSpaceLedMessageIsRefusedAndNothingSaved() {
        // The same three cases, empty, only spaces and a leading space, are refused for the
        // message.
        for (message in listOf("", "   ", " The Lord")) {
            val activity = addScreen("Psalm", message)
            assertEquals(message, "Please enter a valid message", snack(activity))
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        Thread.sleep(300)
        assertEquals(0, notes().size)
    }

    @Test
    fun tappingTheBackgroundHidesTheKeyboardAndTheKeyboardPadsTheForm() {
        val activity = Robolectric.buildActivity(AddQuickNoteActivity::class.java).setup().get()
        val title = activity.findViewById<EditText>(R.id.etQNoteTitle)
        title.requestFocus()
        // Robolectric answers Activity.currentFocus from its shadow, not from the window
        shadowOf(activity).setCurrentFocus(title)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(title, 0)
        // Tapping the form's background hides the soft keyboard opened just before.
        activity.findViewById<View>(R.id.layoutAddQNote).performClick()
        assertFalse(shadowOf(imm).isSoftInputVisible)

        val form = activity.findViewById<ConstraintLayout>(R.id.layoutAddQNote)
        // A keyboard height of 800 pads the form's bottom to 840, 40 more, and a hidden keyboard
        // resets the padding to 0.
        activity.OnKeyBoardAppear(true, 800)
        assertEquals(840, form.paddingBottom)
        activity.OnKeyBoardAppear(false, 0)
        assertEquals(0, form.paddingBottom)
    }

    @Test
    fun swipingANoteDeletesItAndTheListReloads() {
        addQuickNoteAction("Psalm", "The Lord is my shepherd", context)
        addQuickNoteAction("Prayer", "For the sick", context)
        val activity = Robolectric.buildActivity(QuickNoteActivity::class.java).setup().get()
        shown(activity, 2)
        swipe(rows(activity), rows(activity).getChildAt(0))
        // Waits for both the database and the adapter, since the delete and the list reload are
        // checked separately.
        TestServer.waitFor { notes().size == 1 && rows(activity).adapter!!.itemCount == 1 }
        // The first row, Psalm, is the one removed.
        assertEquals(listOf("Prayer"), notes().map { it.title })
        assertEquals(listOf("Prayer/For the sick"), shown(activity, 1))
        // Swiping the last note empties the list.
        swipe(rows(activity), rows(activity).getChildAt(0))
        TestServer.waitFor { notes().isEmpty() && rows(activity).adapter!!.itemCount == 0 }
        // Removing the last note shows the same no-notes snackbar as an empty start.
        assertEquals("You haven't added any notes yet", snack(activity))
    }

    /** Drags the row to the right across the list with the finger, as a user swipes. */
    private fun swipe(list: RecyclerView, row: View) {
        // Touches at the row's vertical middle, so the events land on that row.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // All events share the down time start, and each event time is offset by t ms from it, so
        // they form one gesture.
        fun touch(action: Int, x: Float, t: Long) =
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + t, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f, 0)
        // Ten moves of a tenth of the width, 20 ms apart, carry the finger from x = 10 to 10 plus
        // the full width, before the up at 220 ms.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + step * list.width / 10f, step * 20L)
        touch(MotionEvent.ACTION_UP, list.width.toFloat(), 220)
        // Idling the main looper for two seconds lets the swipe animation and the delete that
        // follows it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
