/*
 * Declares the view contract; BasePresenter.isViewAttached casts its view here to call isAttached.
 */
package app.mvp.view

interface MvpView {
    fun isAttached(): Boolean
    fun showProgress()
    fun hideProgress()
}
