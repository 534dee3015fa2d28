/*
 * Click handler that only cancels the held dialog; the clicked view is not read.
 */
package app.ui.dialogs

import android.app.Dialog
import android.view.View

internal class DismissDialogClick(private val dialog: Dialog) : (View) -> Unit {
    override fun invoke(view: View) = onClick(view)

    fun onClick(view: View) {
        // Just close the dialog
        dialog.cancel()
    }
}
