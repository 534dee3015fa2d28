package app.myids.detail.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.obderex_android_app.managers.dynamicFeaturesManager.DynamicFeaturesManager
import app.mvp.presenter.BasePresenter
import app.myids.view.IdentityDocsViewModel
import app.mvp.enrollment.MyIdsView
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.MyIDLib
import com.obderex.mobile.usecases.IdentityDocsUseCase
import kotlinx.coroutines.launch

class MyIdsPresenter(
    private val analyticsManager: AnalyticsManager,
    private val identityDocsUseCase: IdentityDocsUseCase
) : BasePresenter<MyIdsView>(), IdentityDocsViewModel {

    /**
     * Read from the view once, on first access, then cached; if no view is attached at that moment
     * it stays an empty string for this presenter's lifetime.
     */
    private val documentId by lazy {
        view?.getDocumentIdArg() ?: ""
    }

    override fun onPause() {
       view?.getInstaller()?.registerListener()
    }

    override fun handleStart() {
        view?.showLoading()
    }

    override fun handleStop() {
        view?.hideLoading()
    }

    fun continueAfterLoad() {
        view?.getViewModel()?.reload()
    }

    override fun loadDocumentWithId() {
        view?.getInstaller()?.installModule(documentId)
    }

    override fun cancelDocumentLoading() {
        view?.getInstaller()?.showNotification()
    }

    override fun loadIdentityDocuments() {
        analyticsManager.trackEvent(AnalyticsManager.myIdsScreen)
        // The first two callbacks both forward state updates; the third reports completion.
        view?.getInstaller()?.startModuleInstall({ state, message ->
            displayLoading(state, message)
        }, { state, message ->
            displayLoading(state, message)
        }, { messageId, isLoaded ->
            onSuccessfulLoad(messageId, isLoaded)
        })
    }

    private fun displayLoading(state: DynamicFeaturesManager.StateType, message: String) {
        view?.displayLoading(state, message)
    }

    // continue only once the expected module has been loaded
    private fun onSuccessfulLoad(messageId: String, isLoaded: Boolean) {
        // Completions for other modules, or loads reporting isLoaded false, are ignored; only the
        // module matching documentId triggers a reload.
        if (isLoaded && messageId == documentId) {
            continueAfterLoad()
        }
    }

    override fun stopLoading() {
        view?.getInstaller()?.unregisterListener()
    }

    override fun refreshView() {
        view?.hideRefreshIndicator()
    }

    // load user ids
    override fun showIds() {
        launch {
            val list = identityDocsUseCase.ids()
            if (list.isNotEmpty()) {
                // Only the first element is checked, because an error comes back as the first list
                // item. It is cast to pass to the dialog manager, and each retry path reruns
                // showIds.
                if (list[0].hasError()) {
                    view?.getDialogManager()?.handleResponseError(list[0] as AbstractResponse,
                        { view?.getDialogManager()?.showRetryDialog() },
                        { showIds() },
                        { showIds() },
                        { showIds() }
                    )
                } else {
                    view?.hideEmptyState()
                    view?.showDocuments(list)
                }
            } else {
                view?.showEmptyState()
            }
        }
    }

    override fun showError() {
        view?.showErrorState()
    }

    override fun showDocumentDetails(idDocument: String) {
        view?.getViewModel()?.openDocumentDetails(idDocument)
    }

    override fun showDocumentDeletion(idDocument: String) {
        view?.getViewModel()?.openDocumentDeletion(idDocument)
    }


    // reload view and check if can add new documents
    override fun reloadAndCheckLimit() {
        // Both calls launch separate coroutines, so the list refresh and the limit check finish in
        // no fixed order.
        view?.getViewModel()?.runWhenReady {
            showIds()
            // check if more docs is allowed or not
            isMaxLimitReachable()
        }
    }

    override fun removeId(idDocument: MyIDLib) {
        launch {
            // A document without an id is sent as an empty string rather than skipped.
            val data = identityDocsUseCase.hideDocuments(arrayListOf(idDocument.id ?: ""))
            if (data.hasError()) {
                view?.getDialogManager()?.handleResponseError(data, { view?.getDialogManager()?.showRetryDialog() }, { removeId(idDocument) }, { removeId(idDocument) }, { removeId(idDocument) })
            } else if (data.isSuccessful()) {
                view?.removeIdFromList(idDocument)
            } else {
                // A response that is neither an error nor successful goes through the same error
                // dialogs and retries as an error.
                view?.getDialogManager()?.handleResponseError(data as AbstractResponse, { view?.getDialogManager()?.showRetryDialog() }, { removeId(idDocument) }, { removeId(idDocument) }, { removeId(idDocument) })
            }
        }
    }

    // check if can add new documents
    fun isMaxLimitReachable() {
        launch {
            val data = identityDocsUseCase.isEnableAddDocument()
            // An error in the limit check still shows the add button; only an explicit failure
            // shows the failure state.
            if (data.hasError()) {
                // add new button should be shown
                view?.showAddDocumentButton()
            } else if (data.isFailure()) {
                view?.showAddDocumentFailure()
            } else {
                // add new button should be shown
                view?.showAddDocumentButton()
            }
        }
    }
}
