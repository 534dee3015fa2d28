package app.mvp.enrollment

import app.mvp.view.MvpView

/**
 * Bound to AgreementPresenter; handles accept, decline and showing content.
 */
interface AgreementView : MvpView {
    fun onAccept()
    fun onDecline()
    fun showContent()
}
