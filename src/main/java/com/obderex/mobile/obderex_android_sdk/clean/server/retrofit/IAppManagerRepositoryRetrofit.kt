/*
 * Retrofit suspend endpoints for the app manager service. Each returns Response, so a non-2xx
 * status comes back with isSuccessful false instead of throwing, while a network failure still
 * throws. Only getCurrentTime and registerDevice are sent without an Authorization header. The
 * tokenClient string is sent as the header value unchanged.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.retrofit

import com.obderex.mobile.obderex_android_sdk.clean.server.results.TerminalToken
import com.obderex.mobile.obderex_android_sdk.clean.server.results.operation.Operation
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface IAppManagerRepositoryRetrofit {
    @GET(APPMANAGER_GET_CURRENT_TIME)
    suspend fun getCurrentTime(): Response<Long>

    @GET(APPMANAGER_GET_OPERATION)
    suspend fun getOperation(@Header("Authorization") tokenClient: String,
                     @Path("bioAppId") bioappId: String): Response<List<Operation>>

    /**
     * This uses the same PUT path as sendOperationResult, so only the Operation body separates a
     * cancel from a result.
     */
    @PUT(APPMANAGER_CANCEL_OPERATION)
    suspend fun cancelOperation(@Header("Authorization") tokenClient: String,
                        @Body operationCanceled: Operation): Response<Void>

    /**
     * Response<Void> has no body, so success can only be read from the status code.
     */
    @PUT(APPMANAGER_SEND_OPERATION_RESULT)
    suspend fun sendOperationResult(@Header("Authorization") tokenClient: String,
                            @Body operationDone: Operation): Response<Void>

    @GET(APPMANAGER_CHECK_UPDATE_KEY)
    suspend fun checkUpdateKey(@Header("Authorization") tokenClient: String,
                       @Path("bioAppId") bioappId: String): Response<Boolean>

    @PUT(APPMANAGER_LINK_DEVICE)
    suspend fun linkDevice(@Header("Authorization") tokenClient: String,
                   @Body operationDone: Operation): Response<Void>

    /**
     * Posts without a token and returns the registered TerminalToken; updateTerminal later sends a
     * PUT under auth/ with a token.
     */
    @POST(APPMANAGER_REGISTER_DEVICE_CREATE)
    suspend fun registerDevice(@Body token: TerminalToken): Response<TerminalToken>

    @PUT(APPMANAGER_REGISTER_DEVICE)
    suspend fun updateTerminal(@Header("Authorization") tokenClient: String,
                       @Body token: TerminalToken): Response<Void>
}
