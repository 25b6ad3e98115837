/*
 * Shows a CalendarView, and when the user picks a date it opens NewBibleDiaryActivity with the
 * day, zero-based month, year and two formatted date strings. The single Calendar made in
 * initPrimaryFeatures is changed in place on each pick. initPrimaryFeatures also loads the
 * preferences, so setRibbonColor runs after it in onCreate.
 */
package beldalin.biblediary.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CalendarView
import android.widget.ImageView
import beldalin.biblediary.R
import java.text.SimpleDateFormat
import java.util.Calendar

class CalendarActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        initPrimaryFeatures()
        val bibleBanner = findViewById<View>(R.id.includeCalendar).findViewById<ImageView>(R.id.ivBibleBanner)
        val includeCalendar = findViewById<View>(R.id.includeCalendar)
        setRibbonColor(includeCalendar)
        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            goToMainMenuActivity(this)
        }
        findViewById<ImageView>(R.id.ivLargeFont).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivSmallFont).visibility = View.INVISIBLE
    }

    override fun initPrimaryFeatures() {
        val calendar = Calendar.getInstance()
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        val mainCalendarView = findViewById<CalendarView>(R.id.mainCalendarView)
        mainCalendarView.setOnDateChangeListener { view, year, month, dayOfMonth ->
            val intent = Intent(this@CalendarActivity, NewBibleDiaryActivity::class.java)

            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

            val daySDF = SimpleDateFormat("MMM, EEEE")
            calendar[Calendar.YEAR] = year
            // CalendarView months are zero-based, like Calendar.MONTH, so January is 0 both here
            // and in "CalMonth".
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            intent.putExtra("CalDay", dayOfMonth)
            intent.putExtra("CalMonth", month)
            intent.putExtra("CalYear", year)
            // "DateFromCalendar" uses yyyy-MM-dd, so the month is shown one-based and padded to
            // two digits.
            intent.putExtra("DateFromCalendar", simpleDateFormat.format(calendar.time))
            val dayOfMonthSuffix = getDayOfMonthSuffix(calendar[Calendar.DAY_OF_MONTH])
            // "DisplayDate" is the ordinal day, such as "3rd ", followed by the short month and
            // weekday name in the default locale.
            val finalDay = dayOfMonthSuffix + daySDF.format(calendar.time)
            intent.putExtra("DisplayDate", finalDay)
            this@CalendarActivity.startActivity(intent)
        }
    }
}
