/*
 * Talks to the app-manager REST service for the domain layer. Each override maps domain models to
 * server operation or terminal-token objects and calls one Retrofit endpoint, authenticated with a
 * "JWT"-prefixed token where one is taken. It turns a non-success HTTP response into a
 * RestRepositoryException that carries the generated HTTP result. The Retrofit service is built
 * once at construction and shared by all calls. An operation is fetched through getOperation, then
 * closed by sendOperationResult or cancelOperation using the status strings held as fields.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.dataSources

import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainOperation
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainTerminalToken
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toServerTerminalToken
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.generateHttpResult
import com.obderex.mobile.obderex_android_sdk.clean.server.gson
import com.obderex.mobile.obderex_android_sdk.clean.server.retrofit.IAppManagerRepositoryRetrofit
import com.obderex.mobile.obderex_android_sdk.utils.toBase64
import com.obderex.mobile.data.source.AppManagerRemoteDataSource
import com.obderex.mobile.domain.exceptions.BlockedByFilter
import com.obderex.mobile.domain.exceptions.BlockedByLicense
import com.obderex.mobile.domain.exceptions.BlockedByRealm
import com.obderex.mobile.domain.exceptions.ManyRetries
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.Operation
import com.obderex.mobile.domain.models.OperationId
import com.obderex.mobile.domain.models.OperationResult
import com.obderex.mobile.domain.models.PNSToken
import com.obderex.mobile.domain.models.TerminalKey
import com.obderex.mobile.domain.models.TerminalToken
import com.obderex.mobile.domain.models.Token
import com.obderex.mobile.domain.models.Types
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.security.PublicKey
import java.util.Calendar
import kotlinx.coroutines.delay

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.obderex.mobile.obderex_android_sdk.clean.server.results.operation.Operation as ServerOperation

class AppManagerDataSource(
    private val obderexRemoteDb: ObderexRemoteDb
) : AppManagerRemoteDataSource {

    /**
     * Status values written to the server on completion or cancellation; the three private ones
     * below are the cancel reasons that getOperation turns into domain exceptions.
     */
    val statusFinished = "FINISHED"
    val statusCancelled = "CANCELLED"
    private val statusCancelledByFilter = "FILTER_CANCELLED"
    private val statusCancelledByLicense = "CANCELLED_BY_LICENSE"
    private val statusCancelledByRealm = "CANCELLED_BY_REALM"

    /**
     * Created eagerly when the data source is constructed, reusing the remote DB's OkHttp client
     * and the shared gson instance for request and response bodies.
     */
    val appmanagerService: IAppManagerRepositoryRetrofit = Retrofit.Builder()
        .baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://api.example/appmanager/v2/"))
        .client(obderexRemoteDb.okHttpClient)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(IAppManagerRepositoryRetrofit::class.java)

    /**
     * Builds the authorization value by prefixing the raw token with "JWT "; each call that takes
     * a token passes the result as its first argument.
     */
    private fun getJWTWithBasic(token: String): String {
        return "JWT $token"
    }

    override suspend fun checkUpdateKey(token: String, key: String): Boolean {
        val bearer = getJWTWithBasic(token)

        val response = appmanagerService.checkUpdateKey(bearer, key)

        if (!response.isSuccessful)
            throw RestRepositoryException("CHECK UPDATE KEY request error", result = response.generateHttpResult())

        return response.body()!!
    }

    override suspend fun getCurrentTime(): Long {
        val response = appmanagerService.getCurrentTime()
        // Only a non-success status falls back to the device clock, converted from milliseconds to
        // seconds (12,345 ms becomes 12 s); an exception thrown by the call itself is not caught
        // and propagates.
        val currentTimeInSeconds = if (response.isSuccessful) {
            response.body()!!
        } else {
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis / 1_000L
        }
        return currentTimeInSeconds
    }

    /**
     * Polls recursively: a successful response with a null or empty list triggers a 1500 ms wait
     * and another call with retries incremented. Starting from 0, that allows six requests and
     * five waits, about 7.5 s, before ManyRetries.
     */
    override suspend fun getOperation(token: String, operationId: String, retries: Int): Operation {

        val bearer = getJWTWithBasic(token)

        val response = appmanagerService.getOperation(bearer, operationId)

        if (!response.isSuccessful)
            throw RestRepositoryException("GET OPERATION RESULT request error", result = response.generateHttpResult())

        val responseOperation = response.body()

        return if (responseOperation.isNullOrEmpty()) {
            // Give up after five retries
            if (retries >= 5) {
                throw ManyRetries("retries")
            } else {

                // Avoid bombing the connection if it is necessary to repeat the tries and
                // stop some time before sending a new GET request.
                delay(1500L)
                getOperation(token, operationId, retries + 1)
            }
        } else {
            // When the server returns several operations, the one with the smallest createdAt, the
            // oldest, is used; the non-null assertion holds because the null and empty cases were
            // handled above.
            val operation = responseOperation!!.sortedBy { it.createdAt }.first().toDomainOperation()

            // Only the three cancel-reason statuses throw, each carrying the operation id; any
            // other status, FINISHED or CANCELLED included, falls through and the operation is
            // returned.
            when (operation.status) {
                statusCancelledByFilter -> throw BlockedByFilter(
                    "blocked by filter",
                    OperationId(operation.id)
                )

                statusCancelledByLicense -> throw BlockedByLicense(
                    "blocked by license",
                    OperationId(operation.id)
                )

                statusCancelledByRealm -> throw BlockedByRealm(
                    "blocked by Realm",
                    OperationId(operation.id)
                )
            }

            return operation
        }
    }

    override suspend fun linkDevice(
        token: String,
        bioAppId: String,
        tokenJson: String,
        type: String
    ) {

        // Only the token field of the parsed JSON is sent; a separate Gson instance is used here
        // rather than the shared one behind the Retrofit converter.
        val linkToken = Gson().fromJson(tokenJson, Token::class.java)

        val linkDevice = ServerOperation().apply {
            this.bioAppId = bioAppId

            this.token = linkToken.token
            this.type = type
            this.status = statusFinished
        }

        val bearer = getJWTWithBasic(token)

        val response = appmanagerService.linkDevice(bearer, linkDevice)

        if (!response.isSuccessful)
            throw RestRepositoryException("LINK DEVICE request error", result = response.generateHttpResult())
    }

    /**
     * Unlike the other write calls, registration sends no authorization value; the server's reply
     * is mapped back into a domain token.
     */
    override suspend fun registerDevice(token: TerminalToken): TerminalToken {
        val data = token.toServerTerminalToken()
        val response = appmanagerService.registerDevice(data)

        if (!response.isSuccessful)
            throw RestRepositoryException("REGISTER DEVICE request error", result = response.generateHttpResult())

        return response.body()!!.toDomainTerminalToken()
    }

    override suspend fun cancelOperation(
        token: String,
        operation: Operation,
        bioAppId: String,
        isLinkDevice: Boolean
    ) {
        val apiOperation = ServerOperation().apply {
            this.bioAppId = bioAppId
            this.id = operation.id
            // A cancelled link-device operation is reported with the filter-cancel status, so a
            // later getOperation for it would throw BlockedByFilter; verify operations use plain
            // CANCELLED.
            this.type = if (isLinkDevice) Types.TYPE_LINKDEVICE else Types.TYPE_VERIFY
            this.status = if (isLinkDevice) statusCancelledByFilter else statusCancelled
        }
        val bearer = getJWTWithBasic(token)

        val response = appmanagerService.cancelOperation(bearer, apiOperation)

        if (!response.isSuccessful)
            throw RestRepositoryException("CANCEL OPERATION request error", result = response.generateHttpResult())
    }

    override suspend fun sendOperationResult(
        token: String,
        operationResult: OperationResult,
        bioAppId: String
    ) {

        val apiOperation = ServerOperation().apply {
            this.bioAppId = bioAppId
            // The id is null when the result has no operation attached, and the result is sent in
            // its string form.
            this.id = operationResult.operation?.id
            this.result = operationResult.result.toString()
            this.type = Types.TYPE_VERIFY
            this.status = statusFinished
        }

        val bearer = getJWTWithBasic(token)

        val response = appmanagerService.sendOperationResult(bearer, apiOperation)

        if (!response.isSuccessful)
            throw RestRepositoryException("SEND OPERATION RESULT request error", result = response.generateHttpResult())
    }

    override suspend fun terminalTokenGenerator(key: PublicKey, token: PNSToken?): TerminalToken {
        // Built locally without any request: the public key is Base64-encoded and the push token
        // is copied, left null when no PNSToken is given.
        return TerminalToken().apply {
            this.pnsToken = token?.pnsToken
            this.key = TerminalKey(key.toBase64())
        }
    }

    override suspend fun updateTerminal(token: String, terminalToken: TerminalToken) {

        // Same mapping as registerDevice, but this call authenticates with the caller's token.
        val data = terminalToken.toServerTerminalToken()

        val bearer = getJWTWithBasic(token)

        val response = appmanagerService.updateTerminal(bearer, data)

        if (!response.isSuccessful)
            throw RestRepositoryException("UPDATE TERMINAL request error", result = response.generateHttpResult())
    }
}
