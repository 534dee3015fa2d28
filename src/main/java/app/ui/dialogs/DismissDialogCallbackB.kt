/*
 * Click handler that cancels its dialog first and then invokes onDismissCallback.
 */
package app.ui.dialogs

import android.app.Dialog
import android.view.View

class DismissDialogCallbackB(private val dialog: Dialog, private val onDismissCallback : () -> Unit) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.cancel()
        onDismissCallback()
    }

}
