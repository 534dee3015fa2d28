package app.mvp.enrollment

import app.mvp.view.MvpView

interface DetailPresenterView: MvpView {
    /**
     * The listener that DetailView dismissal is handed to.
     */
    val dismissListener: DismissListener
}
