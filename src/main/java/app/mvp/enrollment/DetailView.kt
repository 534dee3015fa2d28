package app.mvp.enrollment

import app.mvp.presenter.Presenter

/**
 * Bound through Presenter to a DetailPresenterView, which supplies the dismiss listener.
 */
interface DetailView : Presenter<DetailPresenterView> {
    fun dismiss()
}
