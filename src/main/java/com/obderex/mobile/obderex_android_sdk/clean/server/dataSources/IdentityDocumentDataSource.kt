/*
 * Adapts a remote identity-document REST service to the IdentityDocsRemoteDataSource interface.
 * Each method follows the same path: it maps domain input to a server model where needed and calls
 * one endpoint of a shared Retrofit service. On a non-2xx response it throws
 * RestRepositoryException carrying generateHttpResult(response); otherwise it maps the body back
 * to a domain model. Most methods are suspend functions, but getDocumentsByCountry and
 * isAccessDocument block with runBlocking, and uploadFile executes synchronously while reporting
 * progress through an RxJava FlowableEmitter.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.dataSources

import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainDocumentByCountry
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainMyIDLib
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainProviderData
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toServerMyIDLib
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toServerNotifyErrorsDocumentData
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.CountingRequestBody
import com.obderex.mobile.obderex_android_sdk.clean.server.generateHttpResult
import com.obderex.mobile.obderex_android_sdk.clean.server.gson
import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.ValidDocumentData
import com.obderex.mobile.obderex_android_sdk.clean.server.retrofit.IIdentityDocumentRepositoryRetrofit
import com.obderex.mobile.data.source.IdentityDocsRemoteDataSource
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.DocumentByCountry
import com.obderex.mobile.domain.models.MyIDLib
import com.obderex.mobile.domain.models.MyProviderDataDocument
import com.obderex.mobile.domain.models.NotifyErrorsDocumentData

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import io.reactivex.FlowableEmitter
import kotlinx.coroutines.runBlocking

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.io.File

/**
 * The only state is the Retrofit service built at construction from obderexRemoteDb, so every
 * request goes out through that object's OkHttp client.
 */
class IdentityDocumentDataSource(private val obderexRemoteDb: ObderexRemoteDb): IdentityDocsRemoteDataSource {


    /**
     * Built once per instance, eagerly in the initializer. Using the coroutine call adapter and
     * the shared gson converter lets the interface return Response objects from suspend calls and
     * parse JSON bodies with the same Gson setup as the rest of the server layer.
     */
    val identityDocumentsService: IIdentityDocumentRepositoryRetrofit = Retrofit.Builder()
        .baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://api.docs-service.example/identitydocs/v1/"))
        .client(obderexRemoteDb.okHttpClient)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build().create(IIdentityDocumentRepositoryRetrofit::class.java)


    /**
     * Wraps the file body so each write callback turns bytes sent into a percentage. For example,
     * 512 of 2048 bytes emits 25.0. Because the maths is done in Double, a contentLength of 0
     * yields NaN or Infinity instead of throwing.
     */
    private fun createCountingRequestBody(file: File, emitter: FlowableEmitter<Double>): RequestBody {
        val requestBody = createRequestForImage(file)
        return CountingRequestBody(requestBody, object : CountingRequestBody.Listener {
            override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                // Upload progress as a percentage of the body length
                val progress = 100.0 * bytesWritten / contentLength
                // Runs on whatever thread OkHttp writes the body on, which for uploadFile is the
                // caller's thread.
                emitter.onNext(progress)
            }
        })
    }


    /**
     * The media type is always image/png, whatever the file actually holds. The file is read only
     * when the body is written, not here.
     */
    private fun createRequestForImage(image: File): RequestBody {
        return image.asRequestBody("image/png".toMediaType())
    }


    override suspend fun allDocuments(accessTokenWithBearer: String): List<MyIDLib> {

        // The caller supplies the full Authorization value, bearer prefix included, as the
        // parameter name shows.
        val response = identityDocumentsService.getAllDocuments(accessTokenWithBearer)
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("GET ALL DOCUMENT", null, httpResult)
        }

        // A successful response with an empty body makes !! throw NullPointerException instead of
        // RestRepositoryException. The same holds for every later body()!!.
        val input = response.body()!!

        return (input.map { it.toDomainMyIDLib() })

    }

    override suspend fun cancelDocument(accessTokenWithBearer: String, documentID: String): Boolean {

        val response = identityDocumentsService.cancelDocument(accessTokenWithBearer,documentID)
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("cancel request error", null, httpResult)
        }

        // Always true at this point, since any failure has already thrown.
        return response.isSuccessful

    }

    override suspend fun createDocument(
        accessTokenWithBearer: String,
        lib: MyIDLib

    ): MyIDLib {

        val input = lib.toServerMyIDLib()
        // The status is cleared so that a create request never carries a client-chosen status.
        input.status = null

        val response = identityDocumentsService.createDocument(accessTokenWithBearer,input)
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("CREATE DOCUMENT", null, httpResult)
        }

        val result = response.body()!!

        // The server's copy is returned rather than lib, so fields filled in by the server, such
        // as identifiers, reach the caller.
        return result.toDomainMyIDLib()

    }

    override suspend fun getDataDocument(
        accessTokenWithBearer: String,
        documentID: String
    ): MyProviderDataDocument {

        val response = identityDocumentsService.getProviderDataDocument(accessTokenWithBearer,documentID)
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("ERROR GET DATA DOCUMENT", null, httpResult)
        }

        val result = response.body()!!

        return result.toDomainProviderData()

    }

    override fun getDocumentsByCountry(): List<DocumentByCountry> {

        // Blocks the calling thread until the suspend call finishes. This endpoint takes no access
        // token.
        val response = runBlocking { identityDocumentsService.getDocumentByCountry() }
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("GET DOCUMENTS LIST BY COUNTRY request error", null, httpResult)
        }

        val input = response.body()!!
        return (input.map { it.toDomainDocumentByCountry() })

    }

    override suspend fun hideDocuments(
        accessTokenWithBearer: String,
        documents: ArrayList<String>

    ): Boolean {
        val response = identityDocumentsService.hideDocuments(accessTokenWithBearer,documents)
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("ERROR HIDE DOCUMENT", null, httpResult)
        }
        // Like cancelDocument, this only ever returns true, because failures throw above.
        return response.isSuccessful
    }

    override fun isAccessDocument(accessTokenWithBearer: String): Boolean {

        // Also blocking, so it must not be called on a thread that cannot wait, such as the UI
        // thread.
        val response = runBlocking { identityDocumentsService.isAccessDocument(accessTokenWithBearer) }
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("ERROR IS Reachable DOCUMENT", null, httpResult)
        }

        // The body itself is the Boolean answer. A null body throws rather than counting as false.
        return response.body()!!
    }

    override suspend fun isEnableAddDocument(accessTokenWithBearer: String): Boolean {

        val response = identityDocumentsService.isEnableAddDocuments(accessTokenWithBearer)
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("ERROR IS ENABLE ADD DOCUMENT", null, httpResult)
        }

        return response.body()!!
    }

    override suspend fun notifyErrorsDocumentUser(
        accessTokenWithBearer: String,
        documentID: String,
        data: NotifyErrorsDocumentData
    ): MyProviderDataDocument {

        // The domain error report is converted to the server model before sending. The response is
        // the updated provider data, not the report.
        val input = data.toServerNotifyErrorsDocumentData()

        val response = identityDocumentsService.notifyErrorsDocumentUser(accessTokenWithBearer,documentID,input)
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("ERROR NOTIFY ERRORS DOCUMENT", null, httpResult)
        }

        return response.body()!!.toDomainProviderData()
    }

    override fun uploadFile(
        accessTokenWithBearer: String,
        documentID: String,
        imageIDName: String,
        filePath: String,
        emitter: FlowableEmitter<Double>
    ): MyIDLib {


        // The path is not checked here. A missing or unreadable file only fails once execute()
        // starts writing the body.
        val fileToUpload = File(filePath)

        val fileBody = createCountingRequestBody(fileToUpload, emitter)

        // The form field is named "file" and keeps the file's own name as the filename.
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", fileToUpload.name, fileBody)



        // execute() is synchronous, so progress values reach the emitter during this call. This
        // method only calls onNext; it never completes or errors the emitter itself.
        val response = identityDocumentsService.uploadFile(accessTokenWithBearer,documentID,imageIDName,body).execute()
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("UPLOAD FILE", null, httpResult)
        }

        // The updated document is returned so the caller can see the newly attached image.
        return response.body()!!.toDomainMyIDLib()
    }

    override suspend fun validateDocument(
        accessTokenWithBearer: String,
        documentID: String
    ): MyProviderDataDocument {

        // The flag is always true, so this call can only mark a document as valid, never invalid.
        val input = ValidDocumentData(true)

        val response = identityDocumentsService.validateDocumentUser(accessTokenWithBearer,documentID,input)

        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("ERROR VALIDATE DOCUMENT", null, httpResult)
        }

        return response.body()!!.toDomainProviderData()

    }

    override suspend fun verifyDocument(
        accessTokenWithBearer: String,
        documentID: String
    ): MyIDLib {

        val response = identityDocumentsService.verifyDocument(accessTokenWithBearer,documentID)
        if (!response.isSuccessful) {
            val httpResult = generateHttpResult(response)
            throw RestRepositoryException("VERIFY request error", null, httpResult)
        }

        // The verification result comes back as a full MyIDLib, mapped the same way as in
        // allDocuments and createDocument.
        return response.body()!!.toDomainMyIDLib()
    }
}
