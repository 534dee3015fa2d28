/*
 * Sends a user's error report for a document through the use case. On success it finishes the
 * screen through the view's repository; on failure it hands the response to the view's analytics
 * object with one close callback and three retry callbacks. It also logs screen views through the
 * analytics manager. It starts a biometric prompt whose success passes the pending choice back to
 * the view.
 */
package app.myids.detail.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.myids.view.MyIdDetailReportedContract
import app.myids.view.MyIdDetailReportedView
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.domain.models.NotifyErrorsDocumentData
import com.obderex.mobile.usecases.IdentityDocsUseCase
import kotlinx.coroutines.launch

class MyIdDetailReportedPresenter(
    private val analyticsManager: AnalyticsManager,
    private val identityDocsUseCase: IdentityDocsUseCase
) : BasePresenter<MyIdDetailReportedView>(), MyIdDetailReportedContract {

    /**
     * Every retry resubmits the same document id and report data unchanged, and each failure shows
     * the error handling again.
     */
    override fun sendErrorsFromUser(documentId: String, notifyErrorsDocumentData: NotifyErrorsDocumentData) {
        launch {
            val notifyResponse = identityDocsUseCase.notifyErrorsDocument(documentId, notifyErrorsDocumentData)
            if (notifyResponse.hasError()) {
                // First callback closes the screen, the others retry the request
                view?.analytics?.handleResponseError(
                    notifyResponse,
                    { view?.analytics?.closeScreen() },
                    { sendErrorsFromUser(documentId, notifyErrorsDocumentData) },
                    { sendErrorsFromUser(documentId, notifyErrorsDocumentData) },
                    { sendErrorsFromUser(documentId, notifyErrorsDocumentData) }
                )
            } else {
              onReportSent()
            }
        }
    }

    override fun trackScreen() {
        // Without a title, the fixed reported-screen name is logged.
        analyticsManager.logScreen(AnalyticsManager.myIdDetailReportedScreen)
    }

    override fun trackScreen(screenTitle: String) {
        analyticsManager.logScreen(screenTitle)
    }

    /**
     * If no view is attached when the report succeeds, nothing is finished.
     */
    fun onReportSent() {
        view?.repository?.finishWithSuccess()
    }

    override fun showBiometricRetry(message: String, type: Choice) {
        // Only the success callback does anything, while the other two callbacks are empty.
        view?.biometricManager?.authenticate(
            null,
            message,
            {
                // The choice given to showBiometricRetry is passed on unchanged.
                view?.onAuthSuccess(type)
            },
            {},
            {}
        )
    }

}
