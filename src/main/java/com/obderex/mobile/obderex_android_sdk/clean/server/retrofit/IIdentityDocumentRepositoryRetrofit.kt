/*
 * Retrofit endpoints for identity documents, covering lookup of supported types, creation of
 * MyIDLib records, image upload, validation, listing, hiding and cancellation. Every method except
 * getDocumentByCountry sends the Authorization header as given. The suspend methods return
 * Response, so HTTP error statuses do not throw. uploadFile is the only method that is not
 * suspend: it returns a Call, which sends its multipart image part only when the caller executes
 * or enqueues it.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.retrofit

import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.DocumentByCountry
import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.MyIDLib
import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.NotifyErrorsDocumentData
import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.ProviderDataDocument
import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.ValidDocumentData
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface IIdentityDocumentRepositoryRetrofit {
    @GET(IDENTITY_DOCUMENTS_V1_PROVIDER_DATA_DOCUMENT)
    suspend fun getProviderDataDocument(@Header("Authorization") tokenClient: String,
                                        @Path("documentId") documentId: String): Response<ProviderDataDocument>

    /**
     * This PUT path is shared with notifyErrorsDocumentUser and verifyDocument. Only the body
     * differs: ValidDocumentData here, NotifyErrorsDocumentData there, and none in verifyDocument.
     */
    @PUT(IDENTITY_DOCUMENTS_V1_VALIDATE_DOCUMENT_USER)
    suspend fun validateDocumentUser(@Header("Authorization") tokenClient: String,
                             @Path("documentId") documentId: String,
                             @Body verifyDocumentData: ValidDocumentData): Response<ProviderDataDocument>

    @PUT(IDENTITY_DOCUMENTS_V1_VALIDATE_DOCUMENT_USER)
    suspend fun notifyErrorsDocumentUser(@Header("Authorization") tokenClient: String,
                                 @Path("documentId") documentId: String,
                                 @Body notifyDocumentData: NotifyErrorsDocumentData): Response<ProviderDataDocument>

    /**
     * This call takes no Authorization header, so it needs no user token.
     */
    @GET(IDENTITY_DOCUMENTS_V1_GET_DOCUMENT_LIST_BY_COUNTRY)
    suspend fun getDocumentByCountry(): Response<List<DocumentByCountry>>

    /**
     * The Boolean is parsed from a JSON true or false body, and body() can still be null when the
     * response carries no content.
     */
    @GET(IDENTITY_DOCUMENTS_V1_IS_ENABLE_ADD_DOCUMENT)
    suspend fun isEnableAddDocuments(@Header("Authorization") tokenClient: String): Response<Boolean>

    @POST(IDENTITY_DOCUMENTS_V1_CREATE_DOCUMENT)
    suspend fun createDocument(@Header("Authorization") tokenClient: String,
                       @Body myIDLibDocument: MyIDLib): Response<MyIDLib>

    // supported MultiPart Byte form request
    @Multipart
    @POST(IDENTITY_DOCUMENTS_V1_UPLOAD_FILE)
    fun uploadFile(@Header("Authorization") tokenClient: String,
                   @Path("documentId") documentId: String,
                   @Path("idName") idName: String,
                   @Part imageFile: MultipartBody.Part): Call<MyIDLib>

    @PUT(IDENTITY_DOCUMENTS_V1_VERIFY_DOCUMENT)
    suspend fun verifyDocument(@Header("Authorization") tokenClient: String,
                       @Path("documentId") documentId: String): Response<MyIDLib>

    @GET(IDENTITY_DOCUMENTS_V1_GET_ALL_DOCUMENTS)
    suspend fun getAllDocuments(@Header("Authorization") tokenClient: String): Response<List<MyIDLib>>

    /**
     * The ids are serialized as a JSON array of strings, for example ["a1","b2"].
     */
    @PUT(IDENTITY_DOCUMENTS_V1_HIDE_DOCUMENT)
    suspend fun hideDocuments(@Header("Authorization") tokenClient: String,
                      @Body ids: ArrayList<String>): Response<Void>

    /**
     * The document id travels only in the path, and Response<Void> means success is judged by the
     * status code alone.
     */
    @DELETE(IDENTITY_DOCUMENTS_V1_CANCEL_DOCUMENT)
    suspend fun cancelDocument(@Header("Authorization") tokenClient: String,
                       @Path("documentId") documentId: String): Response<Void>

    @GET(IDENTITY_DOCUMENTS_V1_ACCESS)
    suspend fun isAccessDocument(@Header("Authorization") tokenClient: String): Response<Boolean>
}
