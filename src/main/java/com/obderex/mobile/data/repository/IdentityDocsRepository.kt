/*
 * Wraps a remote data source for identity documents, reading a bearer access token from secure
 * storage before most calls and passing it along with the request. Failures do not propagate: each
 * caught exception is turned into a result object whose error field holds a status code, an
 * exception message or "CONNECTION_ERROR", so callers must check that field. getAllDocuments and
 * isAccessDocument also clear the stored token when it is rejected. uploadFile works differently:
 * it returns an RxJava Flowable and reports failures through onError. documentsByCountry calls the
 * data source without a token.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.data.source.IdentityDocsRemoteDataSource
import com.obderex.mobile.domain.exceptions.InvalidTokenException
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.DocumentByCountry
import com.obderex.mobile.domain.models.MyIDLib
import com.obderex.mobile.domain.models.MyProviderDataDocument
import com.obderex.mobile.domain.models.NotifyErrorsDocumentData
import com.obderex.mobile.domain.utils.generateBooleanDTOError
import com.obderex.mobile.domain.utils.generateConnectionError
import com.obderex.mobile.domain.utils.generateDTOConnectionError
import com.obderex.mobile.domain.utils.generateDTOError
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.io.IOException

/**
 * Holds no state beyond its two collaborators, and every result object is built fresh on each
 * call, so concurrent calls share nothing.
 */
class IdentityDocsRepository(
    private val identityDocsRemoteDataSource: IdentityDocsRemoteDataSource,
    private val secureStorageRepository: SecureStorageRepository
) {

    /**
     * Returns a new BooleanData(true) when the data source reports success. Otherwise it returns
     * the preallocated false instance with error "error cancel", or with the numeric status code
     * for REST and token failures. The stored token is left in place here.
     */
    suspend fun cancelDocument(documentID: String): BooleanData {
        val response = BooleanData(false)
        return try {
            val token = secureStorageRepository.getAccessTokenWithBearer()
            val result = identityDocsRemoteDataSource.cancelDocument(
                token, documentID
            )

            if(result) {
                BooleanData(true)
            } else {
                response.error = "error cancel"
                response
            }
        } catch (rre: RestRepositoryException) {
            response.error = rre.statusCode.toString()
            response
        } catch (it: InvalidTokenException) {
            response.error = it.statusCode.toString()
            response
        } catch (ve: ValidationException) {
            generateBooleanDTOError(ve)
        } catch (e: IOException) {
            // The explicit return works because generateConnectionError's result must be a
            // BooleanData for this function's return type to hold.
            return generateConnectionError()
        }
    }

    /**
     * On success the server's MyIDLib is returned as is. Any caught failure yields a blank MyIDLib
     * whose error field describes the problem. A token failure stores only the status code as
     * text.
     */
    suspend fun createDocument(myIDLib: MyIDLib): MyIDLib {
        return try {
            val token = secureStorageRepository.getAccessTokenWithBearer()
            identityDocsRemoteDataSource.createDocument(token, myIDLib)
        } catch (e: InvalidTokenException) {
            val response = MyIDLib()
            response.error = e.statusCode.toString()
            response
        } catch (e: IOException) {
            generateDTOConnectionError(MyIDLib())
        } catch (rre: RestRepositoryException) {
            generateDTOError(MyIDLib(), rre)
        } catch (ve: ValidationException) {
            generateDTOError(MyIDLib(), ve)
        }
    }

    /**
     * Needs no token. Connection and REST failures both collapse to an empty list, so an error
     * looks the same as having no documents. ValidationException and InvalidTokenException are not
     * caught and reach the caller.
     */
    suspend fun documentsByCountry(): List<DocumentByCountry> {
        return try {
            identityDocsRemoteDataSource.getDocumentsByCountry()
        } catch (e: IOException) {
            arrayListOf()
        } catch (rre: RestRepositoryException) {
            arrayListOf()
        }
    }

    /**
     * Failures never give an empty list. Instead they return a one-element list holding a
     * placeholder MyIDLib("", "") whose error field is set, so callers must inspect the first
     * element's error rather than the list size.
     */
    suspend fun getAllDocuments(): MutableList<MyIDLib> {
        val myIDLibList = mutableListOf<MyIDLib>()
        return try {
            val token = secureStorageRepository.getAccessTokenWithBearer()
            // Copies the data source's list into a mutable one to match the declared return type.
            identityDocsRemoteDataSource.allDocuments(token).toMutableList()
        } catch (e: IOException) {
            val response = MyIDLib("", "")
            response.error = "CONNECTION_ERROR"
            myIDLibList.add(response)
            myIDLibList
        } catch (e: RestRepositoryException) {
            val response = MyIDLib("", "")
            response.error = e.message
            myIDLibList.add(response)
            myIDLibList
        } catch (ve: ValidationException) {
            val response = MyIDLib("", "")
            response.error = ve.message
            myIDLibList.add(response)
            myIDLibList
        } catch (e: InvalidTokenException) {
            // Drops the stored token before reporting the failure. Most other methods here keep it
            // on the same exception.
            secureStorageRepository.clearAccessToken()
            val response = MyIDLib("", "")
            response.error = e.message
            myIDLibList.add(response)
            myIDLibList
        }
    }

    /**
     * The error text depends on the exception: the status code for a rejected token,
     * "CONNECTION_ERROR" for I/O, and the exception message for REST and validation failures.
     */
    suspend fun getDataDocuments(myIdLibID: String): MyProviderDataDocument {
        val response = MyProviderDataDocument()
        try {
            val myIDToken = secureStorageRepository.getAccessTokenWithBearer()
            return identityDocsRemoteDataSource.getDataDocument(myIDToken, myIdLibID)
        } catch (e: InvalidTokenException) {
            response.error = e.statusCode.toString()
            return response
        } catch (e: IOException) {
            response.error = "CONNECTION_ERROR"
            return response
        } catch (e: RestRepositoryException) {
            response.error = e.message
            return response
        } catch (ve: ValidationException) {
            response.error = ve.message
            return response
        }
    }

    /**
     * data.data stays false unless the data source returns true. REST and token failures reuse
     * that instance with a status code as the error. I/O and validation failures build a fresh
     * false instance instead.
     */
    suspend fun hideDocuments(documentsIdList: ArrayList<String>): BooleanData {
        val data = BooleanData(false)
        return try {
            val token = secureStorageRepository.getAccessTokenWithBearer()
            val result = identityDocsRemoteDataSource.hideDocuments(
                token, documentsIdList
            )
            if(result) {
                data.data = true
            }
            data
        } catch (rre: RestRepositoryException) {
            data.error = rre.statusCode.toString()
            data
        } catch (it: InvalidTokenException) {
            data.error = it.statusCode.toString()
            data
        } catch (e: IOException) {
            val response = BooleanData(false)
            response.error = "CONNECTION_ERROR"
            response
        } catch (ve: ValidationException) {
            val response = BooleanData(false)
            response.error = ve.message
            response
        }
    }

    /**
     * This is not a suspend function, so the token lookup and the data source's isAccessDocument
     * run synchronously on the caller's thread. It is also the only boolean check that clears the
     * token when the token is rejected.
     */
    fun isAccessDocument(): BooleanData {
        return try {
            val data = BooleanData(false)
            val token = secureStorageRepository.getAccessTokenWithBearer()
            val result = identityDocsRemoteDataSource.isAccessDocument(token)

            if(result) {
                data.data = true
            }
            data
        } catch (rre: RestRepositoryException) {
            generateBooleanDTOError(rre)
        } catch (ve: ValidationException) {
            generateBooleanDTOError(ve)
        } catch (e: IOException) {
            return generateConnectionError()
        } catch(it: InvalidTokenException) {
            // Clears the token first so the stored value is gone before the error result is built.
            secureStorageRepository.clearAccessToken()
            return generateBooleanDTOError(it)
        }
    }

    /**
     * Uses the same result mapping as hideDocuments: true only when the data source says adding is
     * enabled, and a status code or message in error otherwise.
     */
    suspend fun isEnableAddDocument(): BooleanData {
        val data = BooleanData(false)
        return try {
            val token = secureStorageRepository.getAccessTokenWithBearer()
            val result = identityDocsRemoteDataSource.isEnableAddDocument(
                token
            )

            if(result) {
                data.data = true
            }
            data
        } catch (rre: RestRepositoryException) {
            data.error = rre.statusCode.toString()
            data
        } catch (it: InvalidTokenException) {
            data.error = it.statusCode.toString()
            data
        } catch (e: IOException) {
            val response = BooleanData(false)
            response.error = "CONNECTION_ERROR"
            response
        } catch (ve: ValidationException) {
            val response = BooleanData(false)
            response.error = ve.message
            response
        }
    }

    /**
     * Sends the user's reported data errors for one document and returns the provider document the
     * data source gives back. Failures map to the error field as in getDataDocuments.
     */
    suspend fun notifyDataErrorsDocumentUser(documentID: String, data: NotifyErrorsDocumentData): MyProviderDataDocument {
        val response = MyProviderDataDocument()
        try {
            val token = secureStorageRepository.getAccessTokenWithBearer()
            return identityDocsRemoteDataSource.notifyErrorsDocumentUser(token, documentID, data)
        } catch (it: InvalidTokenException) {
            response.error = it.statusCode.toString()
            return response
        } catch (e: IOException) {
            response.error = "CONNECTION_ERROR"
            return response
        } catch (rre: RestRepositoryException) {
            response.error = rre.message
            return response
        } catch (ve: ValidationException) {
            response.error = ve.message
            return response
        }
    }

    /**
     * The data source receives the emitter and pushes Double values through it while uploading.
     * onComplete is called as soon as that call returns, so the data source must finish emitting
     * before returning. With LATEST backpressure, a slow subscriber sees only the most recent
     * value.
     */
    fun uploadFile(documentID: String, imageIDName: String, filePath: String):  Flowable<Double> {
        return Flowable.create({ emitter ->
            try {
                val accessToken = secureStorageRepository.getAccessTokenWithBearer()
                identityDocsRemoteDataSource.uploadFile(accessToken, documentID, imageIDName,  filePath, emitter)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Follows the same token lookup and error mapping as getDataDocuments, but asks the data
     * source to validate the document.
     */
    suspend fun validateDocuments(documentID: String): MyProviderDataDocument {
        val response = MyProviderDataDocument()
        try {
            val token = secureStorageRepository.getAccessTokenWithBearer()
            return identityDocsRemoteDataSource.validateDocument(token, documentID)
        } catch (it: InvalidTokenException) {
            response.error = it.statusCode.toString()
            return response
        } catch (e: IOException) {
            response.error = "CONNECTION_ERROR"
            return response
        } catch (rre: RestRepositoryException) {
            response.error = rre.message
            return response
        } catch (ve: ValidationException) {
            response.error = ve.message
            return response
        }
    }

    /**
     * Success is judged by whether the returned object has a non-null id, not by a boolean. A null
     * id yields the preallocated false instance with error "errorVerify".
     */
    suspend fun verifyDocument(documentID: String): BooleanData {
        val response = BooleanData(false)
        return try {
            val token = secureStorageRepository.getAccessTokenWithBearer()
            val result = identityDocsRemoteDataSource.verifyDocument(
                token, documentID
            )

            if(result.id != null) {
                BooleanData(true)
            } else {
                response.error = "errorVerify"
                response
            }
        } catch (rre: RestRepositoryException) {
            response.error = rre.statusCode.toString()
            response
        } catch (it: InvalidTokenException) {
            response.error = it.statusCode.toString()
            response
        } catch (ve: ValidationException) {
            generateBooleanDTOError(ve)
        } catch (e: IOException) {
            return generateConnectionError()
        }
    }
}
