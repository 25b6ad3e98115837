package beldalin.biblediary.view.fragments

import androidx.fragment.app.Fragment

/**
 * Common base of the main menu pages.
 */
open class BaseFragment : Fragment()
