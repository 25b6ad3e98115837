package beldalin.biblediary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import beldalin.biblediary.view.fragments.MainMenuFragmentOne
import beldalin.biblediary.view.fragments.MainMenuFragmentTwo

/**
 * The two pages of menu tiles on the main menu. Only the page on screen is resumed.
 */
class MainMenuPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> MainMenuFragmentOne()
            else -> MainMenuFragmentTwo()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
