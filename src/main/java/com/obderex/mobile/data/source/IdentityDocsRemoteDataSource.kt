/*
 * Declares remote calls for identity documents: listing documents by country, checking access and
 * whether a document may be added, then creating, uploading files for, reading, verifying,
 * validating, reporting errors on, cancelling, hiding and listing documents. After creation, each
 * call names a document by a uuid string next to the token. Three methods are not suspend and run
 * to completion on the calling thread: getDocumentsByCountry, isAccessDocument and uploadFile.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.DocumentByCountry
import com.obderex.mobile.domain.models.MyIDLib
import com.obderex.mobile.domain.models.MyProviderDataDocument
import com.obderex.mobile.domain.models.NotifyErrorsDocumentData
import io.reactivex.FlowableEmitter
import java.io.IOException

interface IdentityDocsRemoteDataSource {

    /**
     * Takes no token; isAccessDocument is the only other method here without one.
     */
    @Throws(RestRepositoryException::class)
    fun getDocumentsByCountry(): List<DocumentByCountry>

    @Throws(RestRepositoryException::class)
    fun isAccessDocument(code: String): Boolean

    @Throws(RestRepositoryException::class)
    suspend fun isEnableAddDocument(token: String): Boolean

    @Throws(RestRepositoryException::class)
    suspend fun createDocument(token: String, documentData: MyIDLib): MyIDLib

    /**
     * This is not suspend and also declares IOException. Progress arrives through the FlowableEmitter argument
     * as Double values.
     */
    @Throws(RestRepositoryException::class, IOException::class)
    fun uploadFile(token: String, uuid: String, item: String, code: String, progress: FlowableEmitter<Double>): MyIDLib

    @Throws(RestRepositoryException::class)
    suspend fun getDataDocument(token: String, uuid: String): MyProviderDataDocument

    /**
     * Returns a MyIDLib, while validateDocument returns a MyProviderDataDocument, so the two
     * results are handled differently.
     */
    @Throws(RestRepositoryException::class)
    suspend fun verifyDocument(token: String, uuid: String): MyIDLib

    @Throws(RestRepositoryException::class)
    suspend fun validateDocument(token: String, uuid: String): MyProviderDataDocument

    @Throws(RestRepositoryException::class)
    suspend fun notifyErrorsDocumentUser(token: String, uuid: String, information: NotifyErrorsDocumentData): MyProviderDataDocument

    @Throws(RestRepositoryException::class)
    suspend fun cancelDocument(token: String, uuid: String): Boolean

    /**
     * Takes a list of uuids, so several documents are hidden in one call with one Boolean result.
     */
    @Throws(RestRepositoryException::class)
    suspend fun hideDocuments(token: String, uuids: ArrayList<String>): Boolean

    @Throws(RestRepositoryException::class)
    suspend fun allDocuments(token: String): List<MyIDLib>
}
