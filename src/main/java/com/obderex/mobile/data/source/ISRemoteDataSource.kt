/*
 * Declares suspend calls to a remote service: exchanging a code for a TokenResponse, refreshing
 * it, reading user info, listing domains and third-party clients, and revoking a client. Every
 * parameter is nullable, and every method declares RestRepositoryException.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.ClientList
import com.obderex.mobile.domain.models.Domain
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.models.UserInfoBack

interface ISRemoteDataSource {

    @Throws(RestRepositoryException::class)
    suspend fun getToken(code: String?): TokenResponse

    @Throws(RestRepositoryException::class)
    suspend fun userInfo(token: String?): UserInfoBack

    /**
     * Unlike getToken, this may return null, so callers must handle a refresh that yields no
     * TokenResponse.
     */
    @Throws(RestRepositoryException::class)
    suspend fun refreshToken(refreshToken: String?): TokenResponse?

    @Throws(RestRepositoryException::class)
    suspend fun getDomains(token: String?, userId: Long?): List<Domain>

    @Throws(RestRepositoryException::class)
    suspend fun getThirdPartyClients(token: String?, userId: Long?): ClientList

    @Throws(RestRepositoryException::class)
    suspend fun revokeClient(token: String?, clientId: String?, userId: Long?)
}
