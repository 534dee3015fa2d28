/*
 * Presenter over LegalAgreementPresenter that handles progress, accepted state, agreement text and
 * accept clicks.
 */
package app.mvp.enrollment

import app.mvp.presenter.Presenter

interface LegalAgreementView : Presenter<LegalAgreementPresenter> {
    fun showProgress()
    fun setAccepted(accepted: Boolean?, flag: Boolean)
    fun showText(text: String)
    fun onAcceptClicked()
}
