package app.mvp.enrollment

import app.mvp.account.MvpView

/**
 * Bound to AgreementPresenter; handles accept, decline and showing content.
 */
interface AgreementView : MvpView<AgreementPresenter> {
    fun onAccept()
    fun onDecline()
    fun showContent()
}
