/*
 * Builds HttpResult values, either from a Retrofit response or from a given code and text.
 */
package com.obderex.mobile.obderex_android_sdk.utils.network

import retrofit2.Response

fun <T> generateHttpResult(response: Response<T>): HttpResult {
    val httpResult = HttpResult()
    httpResult.code = response.code()
    // Only the error body is read, so a successful response leaves payload null.
    httpResult.payload = response.errorBody()?.string()
    return httpResult
}


fun generateHttpResult(code: Int, payload: String): HttpResult {
    val httpResult = HttpResult()
    httpResult.code = code
    httpResult.payload = payload
    return httpResult
}
