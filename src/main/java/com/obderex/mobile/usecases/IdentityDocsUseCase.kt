/*
 * Exposes identity-document operations by delegating each call to one IdentityDocsRepository
 * method, often under a different name (ids calls getAllDocuments, cancelDoc calls cancelDocument,
 * verifyDocs calls verifyDocument). Every method except isAccessDocument is a suspend function, so
 * callers need a coroutine for them. Results are returned as the repository gives them, with one
 * exception: createDocument reports its outcome through a ResultCallback instead of returning it.
 * Operations on a document already in progress are keyed by a transactionId string passed straight
 * through.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.IdentityDocsRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.DocumentByCountry
import com.obderex.mobile.domain.models.MyIDLib
import com.obderex.mobile.domain.models.MyProviderDataDocument
import com.obderex.mobile.domain.models.NotifyErrorsDocumentData
import com.obderex.mobile.domain.models.ResultCallback
import io.reactivex.Flowable
import java.util.ArrayList

class IdentityDocsUseCase(private val identityDocsRepository: IdentityDocsRepository) {

    suspend fun documentsByCountry(): List<DocumentByCountry?> {
        return identityDocsRepository.documentsByCountry()
    }

    suspend fun dataDocument(documentId: String): MyProviderDataDocument {
        return identityDocsRepository.getDataDocuments(documentId)
    }

    /**
     * The only non-suspending member, so it can be called outside a coroutine.
     */
    fun isAccessDocument(): BooleanData {
        return identityDocsRepository.isAccessDocument()
    }

    suspend fun ids(): List<MyIDLib> {
        return identityDocsRepository.getAllDocuments()
    }

    suspend fun isEnableAddDocument(): BooleanData {
        return identityDocsRepository.isEnableAddDocument()
    }

    /**
     * Returns the repository's Flowable of Double values unsubscribed; nothing is emitted until a
     * caller collects it.
     */
    suspend fun uploadFile(filePath: String, mimeType: String, fileName: String): Flowable<Double> {
        return identityDocsRepository.uploadFile(filePath, mimeType, fileName)
    }

    suspend fun cancelDoc(transactionId: String): BooleanData {
        return identityDocsRepository.cancelDocument(transactionId)
    }

    suspend fun verifyDocs(transactionId: String): BooleanData {
        return identityDocsRepository.verifyDocument(transactionId)
    }

    suspend fun validateDocument(transactionId: String): MyProviderDataDocument {
        return identityDocsRepository.validateDocuments(transactionId)
    }

    /**
     * Routes the repository result to exactly one callback method: error when hasError() is true,
     * otherwise success. Both receive the same result object, and nothing is returned, so callers
     * must rely on the callback.
     */
    suspend fun createDocument(form: MyIDLib, callback: ResultCallback<MyIDLib>) {
        val result = identityDocsRepository.createDocument(form)
        if (result.hasError()) {
            callback.error(result)
        } else {
            callback.success(result)
        }
    }

    /**
     * Passes the list of ids to the repository unchanged; an empty list is forwarded as is.
     */
    suspend fun hideDocuments(listUUids: ArrayList<String>): BooleanData {
        return identityDocsRepository.hideDocuments(listUUids)
    }

    suspend fun notifyErrorsDocument(transactionId: String, notifyErrors: NotifyErrorsDocumentData): MyProviderDataDocument {
        return identityDocsRepository.notifyDataErrorsDocumentUser(transactionId, notifyErrors)
    }

}
