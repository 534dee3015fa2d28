/*
 * MvpView that hides loading, shows a message string and handles retry.
 */
package app.mvp.enrollment

import app.mvp.view.MvpView

interface MyIdsView : MvpView {
    fun hideLoading()
    fun showMessage(message: String)
    fun onRetry()
}
