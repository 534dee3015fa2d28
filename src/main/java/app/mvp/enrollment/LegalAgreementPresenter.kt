/*
 * MvpView contract that supplies agreement actions and a dialog manager through getters, and
 * displays a nullable LegalAgreementText.
 */
package app.mvp.enrollment

import app.mvp.view.MvpView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.domain.models.LegalAgreementText

interface LegalAgreementPresenter : MvpView {
    fun getActions(): AgreementActions
    fun getDialogCustomManager(): DialogManager
    fun showAgreement(text: LegalAgreementText?)
}
