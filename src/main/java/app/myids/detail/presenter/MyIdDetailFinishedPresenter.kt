/*
 * Loads one identity document by id through the use case on a coroutine, then either hands it to
 * the attached view or passes the error to the view's dialog manager, whose retry callbacks run
 * the same load again.
 */
package app.myids.detail.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.myids.view.DetailPresenter
import app.myids.view.DetailView
import com.obderex.mobile.usecases.IdentityDocsUseCase
import kotlinx.coroutines.launch

class MyIdDetailFinishedPresenter(
    analyticsManager: AnalyticsManager,
    private val identityDocsUseCase: IdentityDocsUseCase
) : BasePresenter<DetailView>(), DetailPresenter {

    /**
     * Each retry callback calls this method again with the same id, so a failing request can be
     * re-issued any number of times.
     */
    override fun getProviderDocument(documentId: String) {
        launch {
            val getDocumentResponse = identityDocsUseCase.dataDocument(documentId)

            if (getDocumentResponse.hasError()) {
                // First callback closes the screen, the others retry the request
                view?.getDialogManager()?.handleResponseError(
                    getDocumentResponse,
                    { view?.getDialogManager()?.closeScreen() },
                    { getProviderDocument(documentId) },
                    { getProviderDocument(documentId) },
                    { getProviderDocument(documentId) }
                )
            } else {
                // The whole response object goes to the view.
                view?.showDocument(getDocumentResponse)
            }
        }
    }

}
