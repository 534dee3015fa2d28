/*
 * Shows a non-cancelable progress dialog for payments and updates its bar and labels. createDialog
 * must run first, because it builds the inner Dialog that hideDialog, showDialog and
 * updateProgress act on. Until then each of those does nothing, since the field is null.
 */
package com.obderex.mobile.obderex_android_app.ui.components

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.TextView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setProgressCompleteColor
import com.skydoves.progressview.ProgressView

class PaymentProgressDialog(
    val activity: Activity
) : Dialog(activity) {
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
        dialog?.setCancelable(false)
        dialog?.setContentView(R.layout.custom_loading_layout_payments)
    }

    fun showDialog() {
        /**Start the dialog and display it on screen. */
        dialog?.show()
    }

    fun updateProgress(progress: Int) {
        val mProgressBar = dialog?.findViewById<ProgressView>(R.id.progressBarPayments)
        val tvTop = dialog?.findViewById<TextView>(R.id.tvTop)
        val tvBottom = dialog?.findViewById<TextView>(R.id.tvBottom)

        // Header and description are reset to the same fixed strings on every update.
        tvTop?.text = context.getString(R.string.progress_header)
        tvBottom?.text = context.getString(R.string.progress_description)

        if (mProgressBar != null) {
            // The percent is shown as given; e.g. 42 sets the bar to 42f and the label to "42%".
            mProgressBar.progress = progress.toFloat()
            mProgressBar.labelText = "$progress%"
            activity.setProgressCompleteColor(mProgressBar, mProgressBar.progress)
            // Keeps the complete color in step with later progress changes, not only with this
            // update.
            mProgressBar.setOnProgressChangeListener { progressValue ->
                activity.setProgressCompleteColor(mProgressBar, progressValue)
            }
        }


    }

}
