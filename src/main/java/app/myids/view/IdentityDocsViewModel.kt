package app.myids.view

import app.mvp.presenter.Presenter
import com.obderex.mobile.domain.models.MyIDLib

/**
 * The presenter of the identity documents list (MyIdsPresenter): loading, hiding a document, the
 * maximum, and the capture module's install.
 */
interface IdentityDocsViewModel : Presenter<MyIdsView> {
    fun onPause()
    fun handleStart()
    fun handleStop()
    fun loadDocumentWithId()
    fun loadIdentityDocuments()
    fun cancelDocumentLoading()
    fun refreshView()
    fun reloadAndCheckLimit()
    fun removeId(idDocument: MyIDLib)
    fun showDocumentDeletion(idDocument: String)
    fun showDocumentDetails(idDocument: String)
    fun showError()
    fun showIds()
    fun stopLoading()
}
