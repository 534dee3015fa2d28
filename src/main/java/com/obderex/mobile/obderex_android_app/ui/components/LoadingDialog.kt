package com.obderex.mobile.obderex_android_app.ui.components

import android.app.Activity
import android.app.Dialog
import android.view.Window
import com.obderex.mobile.obderex_android_app.R

/**
 * Shows and hides an inner dialog, not itself; call createDialog before showDialog, or show and
 * hide do nothing.
 */
class LoadingDialog(private val activity: Activity) : Dialog(activity) {
    private var dialog: Dialog? = null
    fun hideDialog() {
        dialog?.dismiss()
    }

    fun createDialog() {
        dialog = activity.let {
            Dialog(it, R.style.ProgressDialog)
        }

        /*
            * Setting the view of the dialog to our custom layout screen.
            * Which means that our custom screen design is embedded into the dialog to be shown.
            * */
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close it; it stays until hideDialog is called.
        dialog?.setCancelable(false)
        dialog?.setContentView(R.layout.custom_loading_layout)
    }

    fun showDialog() {
        /**Start the dialog and display it on screen. */
        dialog?.show()
    }
}
