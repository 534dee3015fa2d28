/*
 * Implements the remote identity data source by making HTTP calls through Retrofit and turning
 * each response into a domain model or an exception. Construction builds three proxies of one
 * interface, each with its own base URL, all sharing the OkHttp client of the given
 * ObderexRemoteDb and the shared gson converter. Each suspend method makes one call and checks the
 * status. On failure it wraps response.generateHttpResult() in a RestRepositoryException; on
 * success it maps the body with the mapper extensions. Tokens and user info go to identityService,
 * client listing and revocation to identityAFWService, and domain listing to domainService.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.dataSources

import android.util.Base64

import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainClient
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainDomain
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainTokenResponse
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainUser
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.gson
import com.obderex.mobile.obderex_android_sdk.clean.server.generateHttpResult
import com.obderex.mobile.obderex_android_sdk.clean.server.results.TokenRequest
import com.obderex.mobile.obderex_android_sdk.clean.server.retrofit.IIdentityRepositoryRetrofit
import com.obderex.mobile.data.source.ISRemoteDataSource
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.ClientList
import com.obderex.mobile.domain.models.Domain
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.models.UserInfoBack

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IdentityServerDataSource(private val obderexRemoteDb: ObderexRemoteDb) : ISRemoteDataSource {

    /**
     * Proxy for token exchange, token refresh and user info calls.
     */
    val identityService: IIdentityRepositoryRetrofit
    /**
     * Proxy for listing and revoking third-party clients; it has the same interface as
     * identityService but a different base URL.
     */
    val identityAFWService: IIdentityRepositoryRetrofit
    /**
     * Proxy used only by getDomains.
     */
    val domainService: IIdentityRepositoryRetrofit

    /**
     * The three proxies are built eagerly, so every method can use them right after construction.
     */
    init {
        identityService = Retrofit.Builder()
            .baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://is.vendor.example/V1/"))
            .client(obderexRemoteDb.okHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(IIdentityRepositoryRetrofit::class.java)
        identityAFWService = Retrofit.Builder()
            .baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://afw.vendor.example/is/V1/"))
            .client(obderexRemoteDb.okHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(IIdentityRepositoryRetrofit::class.java)
        domainService = Retrofit.Builder()
            .baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://afw.vendor.example/domain/v1/"))
            .client(obderexRemoteDb.okHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(IIdentityRepositoryRetrofit::class.java)
    }

    // Builds a Basic authorization header from the request's client id
    private fun getClientIDnWithBasic(request: TokenRequest): String {
        // Stays empty only if the catch below runs; callers then send an empty header.
        var client_idAuthorization = ""
        try {
            // Base64.DEFAULT wraps output with newlines, so they are stripped to keep the header
            // on one line. For example, client id "abc" gives "Basic YWJj".
            client_idAuthorization = "Basic " + Base64.encodeToString(
                request.client_id?.toByteArray(Charset.forName("UTF-8")),
                Base64.DEFAULT
            ).replace("\n", "")
        } catch (e: UnsupportedEncodingException) {
            // IGNORED
        }
        return client_idAuthorization
    }

    override suspend fun getDomains(authorization: String?, v: Long?): List<Domain> {
        val response = domainService.getDomains(authorization)

        // The error is built from the response before throwing, so callers get the HTTP details
        // inside the exception.
        if (!response.isSuccessful) {
            val error = response.generateHttpResult()
            throw RestRepositoryException("GET PLUGINS request error", error)
        }

        val result = response.body()
        // A successful response with no body yields an empty list rather than null.
        return result?.map { it.toDomainDomain() } ?: emptyList()
    }

    override suspend fun getThirdPartyClients(authorization: String?, v: Long?): ClientList {
        val response = identityAFWService.getThirdPartyClients(authorization, v)

        if (!response.isSuccessful) {
            val error = response.generateHttpResult()
            throw RestRepositoryException("GET CLIENTS request error", error)
        }

        // When the body is null, clients is set to null and the ClientList is still returned.
        return ClientList().apply {
            clients = response.body()?.map {
                it.toDomainClient()
            }
        }
    }

    override suspend fun getToken(code: String?): TokenResponse {
        // Exchanges the login code using the authorization_code grant, a fixed client id and the
        // fixed redirect URI. The code may be null and is passed through unchanged.
        val response =
            identityService.getToken("<CLIENT_ID>", "authorization_code", code, "obderex://loginCode")
        // A success status with an empty body also takes the error branch, so a returned
        // TokenResponse always comes from a real body.
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!.toDomainTokenResponse()
        } else {
            val error = response.generateHttpResult()
            throw RestRepositoryException("GET TOKEN request error.", error)
        }
    }

    override suspend fun refreshToken(refreshToken: String?): TokenResponse? {
        // Only grant_type and refresh_token are sent as fields; the client id goes into the Basic
        // header built from this request.
        val request = TokenRequest("refresh_token", "<CLIENT_ID>", null, refreshToken)
        val response = identityService.refreshToken(
            getClientIDnWithBasic(request),
            request.grant_type,
            request.refresh_token
        )
        if (response.isSuccessful && response.body() != null) {
            return response.body()?.toDomainTokenResponse()
        } else {
            val error = response.generateHttpResult()
            throw RestRepositoryException("REFRESH TOKEN request error.", error)
        }
    }

    /**
     * Success returns nothing, and any body is ignored; only a failure status is reported, as an
     * exception.
     */
    override suspend fun revokeClient(authorization: String?, clientId: String?, v: Long?) {
        val response = identityAFWService.revokeClient(authorization, clientId, v)

        if (!response.isSuccessful) {
            val error = response.generateHttpResult()
            throw RestRepositoryException("REVOKE CLIENT request error.", error)
        }
    }

    override suspend fun userInfo(authorization: String?): UserInfoBack {
        val response = identityService.getUserInfo(authorization)
        if (!response.isSuccessful) {
            val error = response.generateHttpResult()
            throw RestRepositoryException("GET USERINFO request error", error)
        }

        // The body is asserted non-null after a success status before it is mapped to
        // UserInfoBack.
        return response.body()!!.toDomainUser()
    }
}
