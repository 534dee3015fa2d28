/*
 * Dialog key listener that cancels the dialog on the back key and consumes every key event.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

internal class DialogKeyDismissListenerB(private val dialog: Dialog) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel()
        }
        // Returning true for all keys, not only back, marks every event as handled by this
        // listener.
        return true
    }
}
