/*
 * A menu fragment that turns each of seven tappable views into a shortcut to a separate activity.
 * onCreateView inflates the layout, onViewCreated registers the fragment as the click listener of
 * every menu view, and onClick maps the tapped view's id to the activity to start. The listeners
 * can only be set after inflation, so the two lifecycle calls must run in that order, which the
 * fragment framework does.
 */
package beldalin.biblediary.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import beldalin.biblediary.R
import beldalin.biblediary.view.AboutActivity
import beldalin.biblediary.view.CalendarActivity
import beldalin.biblediary.view.HolyEucharistActivity
import beldalin.biblediary.view.MyDownloadsActivity
import beldalin.biblediary.view.NewBibleDiaryActivity
import beldalin.biblediary.view.PrayersActivity
import beldalin.biblediary.view.SettingsActivity

/**
 * The fragment is itself the listener, so one onClick handles all seven entries by their view id.
 */
class MainMenuFragmentOne : BaseFragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; adding it here as well would give it a parent twice.
        return inflater.inflate(R.layout.fragment_main_menu_fragment_one, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() returns the view just inflated, which is the same as the view parameter;
        // each id looked up here must exist in the inflated layout, since calling
        // setOnClickListener on a missing view throws.
        requireView().findViewById<View>(R.id.viewMenuBible).setOnClickListener(this)
        requireView().findViewById<View>(R.id.viewMenuPrayers).setOnClickListener(this)
        requireView().findViewById<View>(R.id.viewMenuCalendar).setOnClickListener(this)
        requireView().findViewById<View>(R.id.viewMyDownloads).setOnClickListener(this)
        requireView().findViewById<View>(R.id.viewMenuSettings).setOnClickListener(this)
        requireView().findViewById<View>(R.id.viewMenuAbout).setOnClickListener(this)
        // Unlike the other entries, this one is looked up as a RelativeLayout, but only
        // setOnClickListener, which every View has, is used on it.
        requireView().findViewById<RelativeLayout>(R.id.holyeucharist).setOnClickListener(this)
    }

    /**
     * A null view or an id outside these seven matches no branch, so the tap is ignored; each
     * branch starts its activity on top of the hosting activity, with no extras.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.viewMenuBible ->
                startActivity(Intent(activity, NewBibleDiaryActivity::class.java))
            R.id.holyeucharist ->
                startActivity(Intent(activity, HolyEucharistActivity::class.java))
            R.id.viewMenuPrayers ->
                startActivity(Intent(activity, PrayersActivity::class.java))
            R.id.viewMenuCalendar ->
                startActivity(Intent(activity, CalendarActivity::class.java))
            R.id.viewMyDownloads ->
                startActivity(Intent(activity, MyDownloadsActivity::class.java))
            R.id.viewMenuSettings ->
                startActivity(Intent(activity, SettingsActivity::class.java))
            R.id.viewMenuAbout ->
                startActivity(Intent(activity, AboutActivity::class.java))
        }
    }
}
