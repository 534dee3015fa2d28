/*
 * Exception holding the HttpResult of a failed REST call, exposing its status code and a payload
 * that falls back to SERVER_ERROR. Both constructors store the result and then call
 * checkTokenError. So a 401 or 403 code never produces this exception: construction throws
 * InvalidTokenException instead.
 */
package com.obderex.mobile.domain.exceptions

/**
 * Describes the exceptions thrown by the Rest Repository
 */
class RestRepositoryException : Exception {

    private val httpResult: HttpResult

    constructor(message: String, e: Throwable?, result: HttpResult) : super(message, e) {
        this.httpResult = result
        checkTokenError(result)
    }

    constructor(message: String, result: HttpResult) : super(message) {
        this.httpResult = result
        checkTokenError(result)
    }

    private fun checkTokenError(result: HttpResult) {
        val code = result.code

        if (code == 401 || code == 403) {
            // Here cause is the throwable already passed to super, or null when the two-argument
            // constructor was used.
            throw InvalidTokenException(INVALID_TOKEN, cause, result)
        }

    }

    val statusCode: Int
        get() = this.httpResult.code

    val errorPayload: String
        get() {
            val errorPayload = this.httpResult.payload
            return if (errorPayload.isNullOrEmpty())
                SERVER_ERROR
            else
                errorPayload
        }
}
