package app.myids.detail.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.myids.view.IdentityDocPresenterContract
import app.myids.view.IdentityDocView
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.domain.models.MyProviderDataDocument
import com.obderex.mobile.usecases.IdentityDocsUseCase
import kotlinx.coroutines.launch

class IdentityDocPresenter(
    private val analyticsManager: AnalyticsManager,
    private val identityDocsUseCase: IdentityDocsUseCase
) : BasePresenter<IdentityDocView>(), IdentityDocPresenterContract {


    //region Override methods
    /**
     * Show identity document info
     * @param documentId Document id
     */
    override fun getProviderDocument(documentId: String) {
        // The result is read through the nullable view, so it is dropped if the view detached
        // while the request ran.
        launch {
            val result = identityDocsUseCase.dataDocument(documentId)
            // Accept, retry and cancel all repeat the same request, so the dialog keeps
            // reappearing until a response has no error or the view is detached.
            if (result.hasError()) {
                // the second parameter keeps its default value
                view?.dialogManager?.handleResponseError(
                    result,
                    httpConnectionErrorFunction = {getProviderDocument(documentId)},
                    httpServerErrorFunction = {getProviderDocument(documentId)},
                    otherErrorFunction = {getProviderDocument(documentId)}
                )
            } else view?.showMyDocument(result)
        }
    }

    /**
     * Track default screen analytics event
     */
    override fun trackDefaultScreen() = analyticsManager.sendScreenEvent(AnalyticsManager.AppConstants.defaultScreenName)

    /**
     * Track screen analytics event
     */
    override fun trackScreen(screenTitle: String) = analyticsManager.sendScreenEvent(screenTitle)

    //endregion

    /**
     * Notify the view actions that correct data has been sent
     */
    fun notifyCorrectDataSent() {
        // Does nothing when the view or its actions are absent.
        view?.validator?.finishWithSuccess()
    }

    /**
     * Shows the message through the fingerprint dialog; on confirmation the view shows the error of the given type
     */
    override fun showMessage(message: String, type: Choice){
        // Only the first callback acts: it shows the error of the given type. The other two do
        // nothing.
        view?.biometricManager?.authenticate(null,message,
            {view?.onSuccess(type)},
            {},
            {}
        )
    }

    /**
     * Validate the document data, notifies if everything was OK
     */
    override fun sendCorrectData(documentId: String) {
        launch {
            val result = identityDocsUseCase.validateDocument(documentId)
            // As with the document fetch, every dialog choice re-sends the validation, so the view
            // is notified only after a response without error.
            if (result.hasError()) {
                // the second parameter keeps its default value
                view?.dialogManager?.handleResponseError(result,
                    httpConnectionErrorFunction = {sendCorrectData(documentId)},
                    httpServerErrorFunction = {sendCorrectData(documentId)},
                    otherErrorFunction = {sendCorrectData(documentId)})
            } else notifyCorrectDataSent()
        }
    }

    override fun handleDocumentData(myDocument: MyProviderDataDocument, idDocument: String){
        view?.validator?.openDocument(myDocument, idDocument)
    }
}
