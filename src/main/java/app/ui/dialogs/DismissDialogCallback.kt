/*
 * Click handler that cancels the dialog, then runs the onDismiss callback.
 */
package app.ui.dialogs

import android.app.Dialog
import android.view.View

class DismissDialogCallback(private val dialog: Dialog, private val onDismiss : () -> Unit) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.cancel()
        onDismiss()
    }

}
