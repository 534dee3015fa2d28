/*
 * Binds and releases a view; BasePresenter's detach also cancels its coroutine job.
 */
package app.mvp.presenter

interface Presenter<in V> {
    fun attachView(view: V)
    fun detach()
}
