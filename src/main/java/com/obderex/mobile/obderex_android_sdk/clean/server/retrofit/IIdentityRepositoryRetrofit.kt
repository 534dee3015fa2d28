/*
 * Declares the Retrofit suspend calls for the identity service. They read the owner's domains and
 * the user info, list and revoke third-party clients for a user, and obtain or refresh tokens.
 * Each call returns a retrofit Response, so HTTP error codes come back as unsuccessful responses
 * rather than as exceptions. getToken is the only call without an Authorization header parameter.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.retrofit

import com.obderex.mobile.obderex_android_sdk.clean.server.results.TokenResponse
import com.obderex.mobile.obderex_android_sdk.clean.server.results.client.Client
import com.obderex.mobile.obderex_android_sdk.clean.server.results.client.Domain
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.UserInfo
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface IIdentityRepositoryRetrofit {

    @GET("auth/domains/owner")
    suspend fun getDomains(
        @Header("Authorization") authorization: String?,
    ): Response<List<Domain>>

    @GET("userinfo")
    suspend fun getUserInfo(
        @Header("Authorization") authorization: String?
    ): Response<UserInfo>

    @GET("revoke/users/{id}/clients")
    suspend fun getThirdPartyClients(
        @Header("Authorization") authorization: String?,
        @Path("id") id: Long? // userId
    ): Response<List<Client>>

    @DELETE("revoke/users/{id}/clients/{clientID}")
    suspend fun revokeClient(
        @Header("Authorization") authorization: String?,
        @Path("clientID") clientID: String?,
        @Path("id") id: Long? // userId
    ): Response<Void>

    @GET("token")
    suspend fun getToken(
        @Query("client_id") client_id: String,
        @Query("grant_type") grant_type: String,
        @Query("code") code: String?,
        @Query("redirect_uri") redirect_uri: String,
    ): Response<TokenResponse>

    /**
     * The value passed as authorization_code is sent as the grant_type query parameter, and the
     * refresh token is also sent as a query parameter.
     */
    @GET("token")
    suspend fun refreshToken(
        @Header("Authorization") authorization: String?,
        @Query("grant_type") authorization_code: String,
        @Query("refresh_token") refresh_token: String?,
    ): Response<TokenResponse>

}
