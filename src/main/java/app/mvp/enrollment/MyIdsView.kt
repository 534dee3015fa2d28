package app.mvp.enrollment

import app.mvp.account.MvpView

/**
 * Bound to MyIdsPresenter; covers loading, messages and retry.
 */
interface MyIdsView : MvpView<MyIdsPresenter> {
    fun hideLoading()
    fun showMessage(message: String)
    fun onRetry()
}
