/*
 * Shows the user's identity documents and drives installation of a feature module whose id comes
 * from the view. loadIdentityDocuments records an analytics event and starts the install through
 * the view's installer. Progress goes to updateLoading, and the info screen opens only when the
 * finished module matches documentId. Document loading, hiding and the add-limit check run in
 * coroutines started with launch. On error, each of them gives the dialog manager retry callbacks
 * that call the same method again. Every view access uses view?, so calls made while no view is
 * attached do nothing.
 */
package app.myids.detail.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.module.install.ModuleInstaller
import app.mvp.presenter.BasePresenter
import app.myids.view.IdentityDocsViewModel
import app.myids.view.MyIdsView
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.MyIDLib
import com.obderex.mobile.usecases.IdentityDocsUseCase
import kotlinx.coroutines.launch

class MyIdsPresenter(
    private val analyticsManager: AnalyticsManager,
    private val identityDocsUseCase: IdentityDocsUseCase
) : BasePresenter<MyIdsView>(), IdentityDocsViewModel {

    /**
     * Computed on first access and then cached. If the view is null at that moment, the empty
     * string is kept for good, and onSuccessfulLoad then compares every finished module against
     * it.
     */
    private val documentId by lazy {
        view?.getCaptureFeatureTitle() ?: ""
    }

    override fun onPause() {
       view?.installer?.registerListener()
    }

    override fun handleStart() {
        view?.showProgress()
    }

    override fun handleStop() {
        view?.hideProgress()
    }

    fun continueAfterLoad() {
        view?.viewModel?.showInfo()
    }

    override fun loadDocumentWithId() {
        view?.installer?.installModule(documentId)
    }

    override fun cancelDocumentLoading() {
        view?.installer?.showNotification()
    }

    override fun loadIdentityDocuments() {
        analyticsManager.trackEvent(AnalyticsManager.myIdsScreen)
        // The first two callbacks both forward state and message to displayLoading. The third
        // reports which module finished and whether it loaded.
        view?.installer?.startModuleInstall({ state, message ->
            displayLoading(state, message)
        }, { state, message ->
            displayLoading(state, message)
        }, { messageId, isLoaded ->
            onSuccessfulLoad(messageId, isLoaded)
        })
    }

    private fun displayLoading(state: ModuleInstaller.InstallState, message: String) {
        view?.updateLoading(state, message)
    }

    // continue only once the expected module has been loaded
    private fun onSuccessfulLoad(messageId: String, isLoaded: Boolean) {
        // Both conditions must hold. A report of "x" while documentId is "y" is ignored, and so is
        // any report with isLoaded false.
        if (isLoaded && messageId == documentId) {
            continueAfterLoad()
        }
    }

    override fun stopLoading() {
        view?.installer?.unregisterListener()
    }

    override fun refreshView() {
        view?.hideRefreshIndicator()
    }

    // load user ids
    override fun showIds() {
        launch {
            val list = identityDocsUseCase.ids()
            // An empty list shows the empty state. Only the first element is checked for an error,
            // and if it has one, the list is not shown at all.
            if (list.isNotEmpty()) {
                if (list[0].hasError()) {
                    // The first callback shows a generic error. The other three retry by calling
                    // showIds again, which launches a fresh coroutine each time.
                    view?.dialogManager?.handleResponseError(list[0] as AbstractResponse,
                        { view?.dialogManager?.showGenericError() },
                        { showIds() },
                        { showIds() },
                        { showIds() }
                    )
                } else {
                    view?.showItems()
                    view?.showIds(list)
                }
            } else {
                view?.showEmptyState()
            }
        }
    }

    override fun showError() {
        view?.showUnlinkedNotSupportedDialog()
    }

    override fun showDocumentDetails(idDocument: String) {
        view?.viewModel?.openDocumentDetail(idDocument)
    }

    override fun showDocumentDeletion(idDocument: String) {
        view?.viewModel?.shareDocument(idDocument)
    }


    // reload view and check if can add new documents
    override fun reloadAndCheckLimit() {
        // Once refresh runs the lambda, the list reload and the limit check start as two
        // independent coroutines, and they may finish in either order.
        view?.viewModel?.refresh {
            showIds()
            // check if more docs is allowed or not
            isMaxLimitReachable()
        }
    }

    override fun removeId(idDocument: MyIDLib) {
        launch {
            // A document with a null id is sent as an empty string.
            val data = identityDocsUseCase.hideDocuments(arrayListOf(idDocument.id ?: ""))
            // hasError is checked before isSuccessful. A response that is neither an error nor
            // successful still goes to the error dialog in the last branch.
            if (data.hasError()) {
                view?.dialogManager?.handleResponseError(data, { view?.dialogManager?.showGenericError() }, { removeId(idDocument) }, { removeId(idDocument) }, { removeId(idDocument) })
            } else if (data.isSuccessful()) {
                view?.removeItemAnimated(idDocument)
            } else {
                view?.dialogManager?.handleResponseError(data as AbstractResponse, { view?.dialogManager?.showGenericError() }, { removeId(idDocument) }, { removeId(idDocument) }, { removeId(idDocument) })
            }
        }
    }

    // check if can add new documents
    fun isMaxLimitReachable() {
        launch {
            val data = identityDocsUseCase.isEnableAddDocument()
            // The add button is enabled both on error and on normal success. It is disabled only
            // when isFailure is true and hasError is false.
            if (data.hasError()) {
                // add new button should be shown
                view?.enableAddButton()
            } else if (data.isFailure()) {
                view?.disableAddButton()
            } else {
                // add new button should be shown
                view?.enableAddButton()
            }
        }
    }
}
