/*
 * Holds an HTTP status code and an optional payload. Any code under 400, including the default 0,
 * counts as successful.
 */
package com.obderex.mobile.domain.exceptions

class HttpResult {

    @JvmField
    var code: Int = 0
    @JvmField
    var payload: String? = null

    val isSuccessful: Boolean
        get() = code < 400

}
