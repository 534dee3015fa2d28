/*
 * Declares the calls the app makes to a remote service: fetching a time value, building and
 * registering a terminal token, updating and linking the device, checking an update key, and
 * fetching, answering or cancelling operations. All of them are suspend, so callers run them from
 * a coroutine. The last six take a token string first. @Throws only adds the listed checked
 * exceptions to the JVM signature for Java callers; Kotlin does not enforce them.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.exceptions.BlockedByFilter
import com.obderex.mobile.domain.exceptions.BlockedByLicense
import com.obderex.mobile.domain.exceptions.BlockedByRealm
import com.obderex.mobile.domain.exceptions.ManyRetries
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.Operation
import com.obderex.mobile.domain.models.OperationResult
import com.obderex.mobile.domain.models.PNSToken
import com.obderex.mobile.domain.models.TerminalToken
import java.security.PublicKey

interface AppManagerRemoteDataSource {

    suspend fun getCurrentTime(): Long

    suspend fun terminalTokenGenerator(publicKey: PublicKey, pnsToken: PNSToken?): TerminalToken

    /**
     * Takes and returns a TerminalToken, so the result of terminalTokenGenerator can be passed
     * straight in.
     */
    suspend fun registerDevice(terminalToken: TerminalToken): TerminalToken

    @Throws(RestRepositoryException::class)
    suspend fun updateTerminal(token: String, terminalToken: TerminalToken)

    @Throws(RestRepositoryException::class)
    suspend fun linkDevice(token: String, deviceId: String, platform: String, os: String)

    @Throws(RestRepositoryException::class)
    suspend fun checkUpdateKey(token: String, version: String): Boolean

    @Throws(
        BlockedByFilter::class,
        BlockedByLicense::class,
        BlockedByRealm::class,
        ManyRetries::class,
        RestRepositoryException::class,
        InterruptedException::class
    )
    /**
     * The result is nullable, so a call can end with no Operation and no exception. foreground is
     * an Int here but a String in sendOperationResult.
     */
    suspend fun getOperation(token: String, operationUUID: String, foreground: Int): Operation?

    @Throws(RestRepositoryException::class)
    suspend fun sendOperationResult(
        token: String,
        operationResult: OperationResult,
        foreground: String
    )

    @Throws(RestRepositoryException::class)
    suspend fun cancelOperation(token: String, operation: Operation, code: String, path: Boolean)
}
