/*
 * Click handler that runs the supplied action and then cancels the dialog, whatever view was
 * clicked.
 */
package app.ui.dialogs

import android.app.Dialog
import android.view.View

internal class DialogActionClick (
    private val dialog: Dialog,
    isCancelable: Boolean,
    title: String?,
    private val onAction: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) = onClick(view)

    /**
     * The action runs before cancel, so if it throws, the dialog stays open.
     */
    fun onClick(view: View) {
        onAction()
        dialog.cancel()
    }
}
