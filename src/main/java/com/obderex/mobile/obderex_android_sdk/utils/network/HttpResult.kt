/*
 * Pairs an HTTP status code with optional body text; codes below 400 count as successful.
 */
package com.obderex.mobile.obderex_android_sdk.utils.network

class HttpResult {
    @JvmField
    var code = 0
    @JvmField
    var payload: String? = null

    val isSuccessful: Boolean
        get() = code < 400
}
