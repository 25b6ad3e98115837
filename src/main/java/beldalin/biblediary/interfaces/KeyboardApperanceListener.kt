package beldalin.biblediary.interfaces

/**
 * Told when the soft keyboard shows or hides. keyboardHeight is in pixels, and 0 when hidden.
 */
interface KeyboardApperanceListener {
    fun OnKeyBoardAppear(appeared: Boolean, keyboardHeight: Int)
}
