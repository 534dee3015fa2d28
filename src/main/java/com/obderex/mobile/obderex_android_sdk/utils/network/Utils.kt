package com.obderex.mobile.obderex_android_sdk.utils.network

import retrofit2.s

fun <T> generateHttpResult(response: s<T>): HttpResult {
    val httpResult = HttpResult()
    httpResult.code = response.b()
    httpResult.payload = response.d()?.A()
    return httpResult
}


/**
 * Sets code and payload directly; unlike the response overload, payload here is never null.
 */
fun generateHttpResult(code: Int, payload: String): HttpResult {
    val httpResult = HttpResult()
    httpResult.code = code
    httpResult.payload = payload
    return httpResult
}
