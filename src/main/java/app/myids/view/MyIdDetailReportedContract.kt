/*
 * Beyond Presenter's attach and detach, the screen asks this presenter to send a user's error
 * report, track itself and show a biometric retry.
 */
package app.myids.view

import app.mvp.presenter.Presenter
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.domain.models.NotifyErrorsDocumentData

/** The presenter of the reported document's screen (MyIdDetailReportedPresenter). */
interface MyIdDetailReportedContract : Presenter<MyIdDetailReportedView> {
    fun sendErrorsFromUser(documentId: String, notifyErrorsDocumentData: NotifyErrorsDocumentData)
    fun trackScreen()
    fun trackScreen(screenTitle: String)
    fun showBiometricRetry(message: String, type: Choice)
}
