/*
 * Confirm-button click handler: each click runs onConfirm and then cancels the held dialog,
 * ignoring the clicked view.
 */
package app.ui.dialogs

import android.app.Dialog
import android.view.View

internal class DialogConfirmClick (
    private val dialog: Dialog,
    title: String,
    subtitle: String,
    message: String,
    confirmText: String,
    isCancelable: Boolean,
    showIcon: Boolean,
    cancelText: String,
    private val onConfirm: () -> Unit,
    private val onSecondary: () -> Unit,
    isWarning: Boolean,
    dismissOnTouch: Boolean,
    private val onThird: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) = onClick(view)

    /**
     * The order matters: onConfirm runs while the dialog is still showing, and if it throws,
     * cancel is never reached.
     */
    fun onClick(view: View) {
        onConfirm()
        dialog.cancel()
    }
}
