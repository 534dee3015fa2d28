/*
 * Reaches the IS remote service using tokens held by SecureStorageRepository, which supplies the
 * bearer access token for domain lookups and the refresh token for renewals. getToken and
 * getDomains never throw: any exception becomes an empty TokenResponse or an empty list.
 * refreshToken saves a renewed TokenResponse into secure storage and reports the outcome as a
 * BooleanData, turning known failures into error results.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.data.source.ISRemoteDataSource
import com.obderex.mobile.domain.exceptions.InvalidTokenException
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Domain
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.utils.generateBooleanDTOError
import com.obderex.mobile.domain.utils.generateConnectionError
import com.obderex.mobile.domain.utils.generateServerError
import java.io.IOException

/**
 * Respositorio para llamado de servicios aplicación
 * para IS
 *
 */
class ISRepository(private val isRemoteDataSource: ISRemoteDataSource,
    private val secureStorageRepository: SecureStorageRepository) {



    suspend fun getToken(tokenBody: String): TokenResponse = try {
        isRemoteDataSource.getToken(tokenBody)
    } catch (e: Exception) {
        TokenResponse()
    }

    suspend fun getDomains(userId: Long): List<Domain> = try {
        isRemoteDataSource.getDomains(secureStorageRepository.getAccessTokenWithBearer(), userId)
    } catch (e: Exception) {
        emptyList()
    }

    suspend fun refreshToken(): BooleanData{

        // Without a stored refresh token the method returns "invalid_refresh" at once and makes no
        // remote call.
        val refreshToken = secureStorageRepository.getTokenResponse().refresh_token ?: return BooleanData("invalid_refresh")
        return try {
            val tokenResponse = isRemoteDataSource.refreshToken(refreshToken)
            val obj = BooleanData()
            // A null response leaves the stored tokens untouched and reports the same
            // "invalid_refresh" error as a missing refresh token.
            if(tokenResponse!=null){
                secureStorageRepository.setTokenResponse(tokenResponse)
                obj.data = true
            }
            else{
                obj.data = false
                obj.error = "invalid_refresh"
            }
            obj

        }
        catch (e: IOException){
            generateConnectionError()
        }
        catch (rre: RestRepositoryException){
            generateServerError()
        }
        catch (ve: ValidationException){
            generateBooleanDTOError(ve)
        }
        catch(e: InvalidTokenException){
            // The stored access token is cleared before the error result is built.
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        }
    }
}
