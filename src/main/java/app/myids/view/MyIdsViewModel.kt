package app.myids.view

/**
 * Where the list of identity documents leads (MyIdsNavigator): a refresh run through the token
 * check, the capture module's preview, and the finished or validated detail of a document.
 */
interface MyIdsViewModel {
    fun refresh(block: () -> Unit)
    fun showInfo()
    fun openDocumentDetail(idDocument: String)
    fun shareDocument(idDocument: String)
}
