package beldalin.biblediary.interfaces

/**
 * Implemented by the reading screens; menuClicked is the section to show (1 to 10).
 */
interface BibleMenuClickedListener {
    fun onBibleMenuClicked(menuClicked: Int)
}
