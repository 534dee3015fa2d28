/*
 * Click handler that only cancels the dialog, with no callback.
 */
package app.ui.dialogs

import android.app.Dialog
import android.view.View

class DismissDialogClick2(private val dialog: Dialog) : (View) -> Unit {


    override fun invoke(v: View) {
        dialog.cancel()
    }

}
