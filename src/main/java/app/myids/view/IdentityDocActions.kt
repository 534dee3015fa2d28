package app.myids.view

import com.obderex.mobile.domain.models.MyProviderDataDocument

/** Where the validated document's detail leads (MyIdDetailValidatedNavigator). */
interface IdentityDocActions {
    /** The data was confirmed: back to the list with RESULT_OK. */
    fun finishWithSuccess()

    /** Some data is wrong: the reported screen for the document. */
    fun openDocument(documentData: MyProviderDataDocument, idDocument: String)
}
