/*
 * Runs getBibleDataAction from a real CalendarActivity against TestServer and checks what lands in
 * BibleSharedPref. setUp serves TestData's default data before each test, and the second test
 * swaps in a broken reading before building its activity. Both tests poll with TestServer.waitFor,
 * because the answer arrives later through a Retrofit callback.
 */
package beldalin.biblediary

import beldalin.biblediary.view.CalendarActivity
import beldalin.biblediary.viewmodel.BibleDiaryViewModel
import beldalin.biblediary.viewmodel.getBibleDataAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BibleDiaryViewModelTest {

    @Before
    fun setUp() {
        TestServer.serve(TestData.data())
    }

    @Test
    fun getBibleDataActionCachesTheWholeBibleList() {
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        BibleDiaryViewModel().getBibleDataAction(activity, activity)
        TestServer.waitFor { TestServer.prefs().getBoolean("ISBibleCached", false) }
        val cached = TestServer.prefs().getString("FullBibleData", "")!!
        // For offsets -1, 0 and 1, the cache must hold a "date" entry equal to
        // TestServer.date(offset), named as Gson names that field.
        for (offset in -1..1) assertTrue(cached.contains("\"date\":\"${TestServer.date(offset)}\""))
    }

    @Test
    fun aFailedAnswerShowsSomethingWentWrongAndCachesNothing() {
        // A reading whose psalter is a list cannot be read as a BibleDataModel: the call fails.
        TestServer.serve(TestData.data(listOf(TestData.day(0).apply { put("psalter", listOf(1, 2)) })))
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        BibleDiaryViewModel().getBibleDataAction(activity, activity)
        TestServer.waitFor { readingSnackbars(activity).isNotEmpty() }
        assertEquals(listOf("Something went wrong. Please try again."), readingSnackbars(activity))
        // Reading false shows the failed call never set the flag to true.
        assertEquals(false, TestServer.prefs().getBoolean("ISBibleCached", false))
    }
}
