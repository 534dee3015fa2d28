package com.obderex.mobile.obderex_android_app.ui.enrollment.account

/**
 * A screen (activity or view model) the operation delegate runs an operation for. The delegate
 * only reports the outcome; a screen that shows nothing for it keeps the empty defaults.
 */
interface AccountScreen {
    /** Loading shown while a presenter's work runs (launchWithLoadingB); activities show their dialog. */
    fun showProgress() {}
    fun hideProgress() {}

    fun onOperationSucceeded() {}
    fun onOperationError() {}
}
