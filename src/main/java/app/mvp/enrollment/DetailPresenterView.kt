package app.mvp.enrollment

import app.mvp.view.MvpView

interface DetailPresenterView: MvpView {
    /**
     * Returns the listener that DetailView dismissal is handed to.
     */
    fun getDismissListener(): DismissListener
}
