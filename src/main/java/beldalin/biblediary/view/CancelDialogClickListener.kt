/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button was pressed.
 */
package beldalin.biblediary.view

import android.content.DialogInterface

internal object CancelDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
