/*
 * Coordinates this device's calls to the remote app-manager service. Each call reads the stored
 * bio app id and asks the key source for a JWT, passing in the storage repository and this
 * repository. It then forwards both to the remote data source. Calls tied to an operation first
 * validate their input and put the operation id into the JWT claims. Most failures are handed to
 * catchControl with a fallback result instead of being thrown. Key rotation runs through
 * checkUpdateKey, which calls updateTerminal when the server reports that an update is needed.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.data.repository.validators.TerminalServiceValidator
import com.obderex.mobile.data.source.AppManagerRemoteDataSource
import com.obderex.mobile.data.source.KeyLocalDataSource
import com.obderex.mobile.domain.exceptions.BlockedByFilter
import com.obderex.mobile.domain.exceptions.BlockedByLicense
import com.obderex.mobile.domain.exceptions.BlockedByRealm
import com.obderex.mobile.domain.exceptions.InvalidTokenException
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Operation
import com.obderex.mobile.domain.models.OperationId
import com.obderex.mobile.domain.models.OperationResult
import com.obderex.mobile.domain.models.PNSToken
import com.obderex.mobile.domain.models.TerminalToken
import com.obderex.mobile.domain.models.Types
import com.obderex.mobile.domain.utils.generateBooleanDTOError
import com.obderex.mobile.domain.utils.generateServerError
import java.security.PublicKey

class AppManagerRepository(
    private val appManagerRemoteDataSource: AppManagerRemoteDataSource,
    private val secureStorageRepository: SecureStorageRepository,
    private val keyLocalDataSource: KeyLocalDataSource,
){
    /**
     * Returns BooleanData(true) once the server call completes. Any exception goes to catchControl
     * with a BooleanData(false) fallback. operation() calls this with check = true for blocked
     * operations.
     */
    suspend fun cancelOperation(
        operationId: OperationId,
        check: Boolean,
    ): BooleanData {
        return try {
            val pBioAppId = secureStorageRepository.getBioAppId()
            val operation = Operation()
            operation.id = operationId.id
            TerminalServiceValidator.cancelOperation(operation)
            // The claims carry the operation id, so the JWT is tied to this one operation.
            val claims = keyLocalDataSource.generateClaims(operation.id)
            val jwt = keyLocalDataSource.generateJWT(
                secureStorageRepository,
                this,
                claims,
            )
            appManagerRemoteDataSource.cancelOperation(
                jwt,
                operation,
                pBioAppId,
                check
            )
            BooleanData(true)
        } catch (e: Exception) {
            catchControl(null, BooleanData(false), e) as BooleanData
        }
    }

    suspend fun checkUpdateKey(): BooleanData {
        return try {
            val jwt = keyLocalDataSource.generateJWT(secureStorageRepository, this)
            val pBioAppId = secureStorageRepository.getBioAppId()
            val needUpdate = appManagerRemoteDataSource.checkUpdateKey(jwt, pBioAppId)
            val data = BooleanData(needUpdate)
            // If data.data is true, the result is whatever updateTerminal returns. That is
            // BooleanData(false) after a successful rotation, so a true result never reaches the
            // caller from this branch.
            when {
                data.error != null -> {
                    generateServerError()
                }
                data.data -> {
                    updateTerminal()
                }
                else -> {
                    BooleanData(false)
                }
            }
        } catch (e:InvalidTokenException){
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        }
        catch (e: Exception) {
            catchControl(null, BooleanData(false), e) as BooleanData
        }
    }

    suspend fun getCurrentTime(): Long {
        return appManagerRemoteDataSource.getCurrentTime()
    }

    /**
     * pBioAppId and the type are computed outside the try, so exceptions from these two lines go
     * to the caller and not to catchControl.
     */
    suspend fun linkDevice(
        initialUserId: String,
        mobileLinkDevice: Boolean?,
    ): BooleanData {
        val pBioAppId = secureStorageRepository.getBioAppId()
        // For example, true gives TYPE_MOBILELINKDEVICE and false gives TYPE_LINKDEVICE.
        val type = if (mobileLinkDevice!!) Types.TYPE_MOBILELINKDEVICE else Types.TYPE_LINKDEVICE

        return try {
            val jwt = keyLocalDataSource.generateJWT(secureStorageRepository, this)
            appManagerRemoteDataSource.linkDevice(jwt, pBioAppId, initialUserId, type)
            BooleanData(true)
        } catch (e: Exception) {
            catchControl(null, BooleanData(false), e) as BooleanData
        }
    }

    suspend fun operation(): Operation {
        return try {
            val pBioAppId = secureStorageRepository.getBioAppId()
            TerminalServiceValidator.getOperation(pBioAppId)

            val jwt = keyLocalDataSource.generateJWT(secureStorageRepository, this)
            // The !! turns a null reply into an exception, which the catch below hands to
            // catchControl with an empty Operation as the fallback.
            appManagerRemoteDataSource.getOperation(jwt, pBioAppId, 0)!!
        } catch (e: Exception) {
            // A blocked operation is cancelled on the server before the error is handled
            when (e) {
                is BlockedByFilter -> {
                    // cancelOperation catches its own exceptions and returns BooleanData. Its
                    // result is ignored here, so a failed cancel never stops the handling that
                    // follows. When the exception has no operation id, nothing is cancelled.
                    e.getOperationId()?.let {
                        cancelOperation(
                            operationId = it,
                            check = true
                        )
                    }
                }
                is BlockedByLicense -> {
                    e.getOperationId()?.let {
                        cancelOperation(
                            operationId = it,
                            check = true
                        )
                    }
                }
                is BlockedByRealm -> {
                    e.getOperationId()?.let {
                        cancelOperation(
                            operationId = it,
                            check = true
                        )
                    }
                }
            }
            catchControl(null, Operation(), e) as Operation
        }
    }

    /**
     * There is no try here, so any failure from token generation or registration goes straight to
     * the caller.
     */
    suspend fun registerTerminalToken(
        publicKey: PublicKey,
        pnsToken: PNSToken? = null,
    ): TerminalToken {
        var terminalToken = appManagerRemoteDataSource.terminalTokenGenerator(
            publicKey,
            pnsToken
        )
        return appManagerRemoteDataSource.registerDevice(terminalToken)
    }

    suspend fun sendOperationResult(
        operationResult: OperationResult,
    ): BooleanData {
        return try {
            val pBioAppId = secureStorageRepository.getBioAppId()
            TerminalServiceValidator.sendOperationResult(operationResult)
            // operationResult.operation may be null, and in that case a null id is passed to
            // generateClaims.
            val claims = keyLocalDataSource.generateClaims(operationResult.operation?.id)
            val jwt = keyLocalDataSource.generateJWT(
                secureStorageRepository,
                this,
                claims,
            )
            appManagerRemoteDataSource.sendOperationResult(jwt, operationResult, pBioAppId)
            BooleanData(true)
        } catch (e: Exception) {
            catchControl(null, BooleanData(false), e) as BooleanData
        }
    }

    /**
     * Rotates the terminal key. A new key pair is generated, the new public key goes into the
     * claims and into the terminal token sent to the server, and only then is the new private key
     * stored.
     */
    internal suspend fun updateTerminal(): BooleanData {
        try {
            val keys = keyLocalDataSource.generateKeys()
            val caims = keyLocalDataSource.generateClaims(
                publicKey = keys.public
            )
            val jwt = keyLocalDataSource.generateJWT(
                secureStorageRepository,
                this,
                caims
            )
            val terminalToken = appManagerRemoteDataSource.terminalTokenGenerator(keys.public, null)
            terminalToken.bioAppId = secureStorageRepository.getBioAppId()
            appManagerRemoteDataSource.updateTerminal(jwt, terminalToken)
            // The private key is stored only after updateTerminal returns without throwing. If the
            // server call fails, the previously stored key is left in place.
            secureStorageRepository.setPrKey(keys.private)
            // Success returns false here, so checkUpdateKey also reports false after a rotation.
            return BooleanData(false)
        }catch (e: InvalidTokenException){
            secureStorageRepository.clearAccessToken()
            return generateBooleanDTOError(e)
        }
        catch (e: Exception) {
            // Unlike the other callers, this one passes catchControl a lambda that builds an
            // "Invalid_token" error result, together with the usual BooleanData(false) fallback.
            return catchControl(
                { BooleanData(error = "Invalid_token") },
                BooleanData(false),
                e) as BooleanData
        }
    }

}
