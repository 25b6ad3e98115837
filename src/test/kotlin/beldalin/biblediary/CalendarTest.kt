/*
 * Checks that choosing a day in CalendarActivity starts NewBibleDiaryActivity for that day. The
 * test builds the calendar screen and feeds yesterday's date to the listener the activity
 * registered on its CalendarView. It then takes the intent the activity started and builds the
 * reading screen from it, so the date can reach that screen only through the intent. The checks
 * compare the date label, the saint line and the first page's title with texts keyed by
 * TestServer.date(-1).
 */
package beldalin.biblediary

import android.widget.CalendarView
import android.widget.TextView
import beldalin.biblediary.view.CalendarActivity
import beldalin.biblediary.view.NewBibleDiaryActivity
import beldalin.biblediary.view.getDayOfMonthSuffix
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarTest {

    @Before
    fun setUp() {
        TestServer.cacheBible()
    }

    @Test
    fun pickingADateOpensThatDaysReadings() {
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        // Yesterday rather than today, so the screen can only show this day if the picked date
        // reaches it. On the 1st, Calendar rolls back to the last day of the previous month.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        pick(calendar.findViewById(R.id.mainCalendarView), day)

        val intent = shadowOf(calendar).nextStartedActivity
        val readings = Robolectric.buildActivity(NewBibleDiaryActivity::class.java, intent).setup().get()
        val yesterday = TestServer.date(-1)
        // The label is the day number with its suffix, then the month abbreviation and weekday,
        // the same format DailyReadingsTest.label builds.
        assertEquals(getDayOfMonthSuffix(day[Calendar.DAY_OF_MONTH]) + SimpleDateFormat("MMM, EEEE").format(day.time),
            readings.findViewById<TextView>(R.id.tvDateInBible).text.toString())
        assertEquals("Saint $yesterday", readings.findViewById<TextView>(R.id.tvSaintOfTheDay).text.toString())
        val page = readings.findViewById<CustomViewpager>(R.id.viewpager).getChildAt(0)
        assertEquals("First title $yesterday", page.findViewById<TextView>(R.id.titletextview).text.toString())
    }

    /** Picks a day as a tap on the calendar would: through the listener the activity set on the view. */
    private fun pick(view: CalendarView, day: Calendar) {
        // CalendarView keeps its listener inside a private delegate, so reflection first reads
        // mDelegate.
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(view)
        var type: Class<*> = delegate.javaClass
        // The field may be declared on a superclass of the concrete delegate, so this climbs the
        // class chain until a class declares it.
        while (type.declaredFields.none { it.name == "mOnDateChangeListener" }) type = type.superclass
        val listener = type.getDeclaredField("mOnDateChangeListener").apply { isAccessible = true }.get(delegate) as CalendarView.OnDateChangeListener
        // The month is passed zero-based, as Calendar gives it.
        listener.onSelectedDayChange(view, day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
    }
}
