package app.mvp.enrollment

import app.mvp.presenter.Presenter

/**
 * The presenter of an AgreementPresenter screen; handles accept, decline, showing content and a
 * verification the user did not confirm.
 */
interface AgreementView : Presenter<AgreementPresenter> {
    fun onAccept()
    fun onDecline()
    fun showContent()
    fun cancelVerification()
}
