package com.obderex.mobile.domain.exceptions

/**
 * Wraps the HttpResult of a rejected call so handlers can read its status code and raw payload.
 * RestRepositoryException throws it for 401 and 403 codes.
 */
class InvalidTokenException : Exception {
    private val httpResult: HttpResult

    constructor(message: String, e: Throwable?, result: HttpResult) : super(message, e) {
        this.httpResult = result
    }

    constructor(message: String, result: HttpResult) : super(message) {
        this.httpResult = result
    }

    val statusCode: Int
        get() = this.httpResult.code

    val errorPayload: String?
        get() = this.httpResult.payload

}
