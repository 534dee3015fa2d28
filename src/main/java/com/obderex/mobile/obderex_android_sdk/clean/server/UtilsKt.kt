/*
 * Holds shared helpers for JSON and for HTTP results. A single Gson instance with a Date adapter
 * is used both to parse and to serialise. The HttpResult builders record a status code with either
 * a response's error body or a payload passed in.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server

import com.obderex.mobile.obderex_android_sdk.utils.date.GsonDateAdapter
import com.obderex.mobile.domain.exceptions.HttpResult
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import retrofit2.Response
import java.util.Date

val gson: Gson = GsonBuilder().apply {
    registerTypeAdapter(Date::class.java, GsonDateAdapter())
}.create()

fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
    // A null input and malformed JSON both give null, so callers can't tell the two apart.
    if (json == null) return null
    return try {
        gson.fromJson(json, classOfT)
    } catch (exception: JsonSyntaxException) {
        null
    }
}

fun <T> generateHttpResult(response: Response<T>): HttpResult {
    return HttpResult().also {
        it.code = response.code()
        // Only the error body is read. For a successful Retrofit response errorBody() is null, so
        // the payload is null. Reading it with string() consumes the body.
        it.payload = response.errorBody()?.string()
    }
}

/** The same, called on the response; its own JVM name, as both would be generateHttpResult(Response). */
@JvmName("generateHttpResultOfResponse")
fun <T> Response<T>.generateHttpResult(): HttpResult = generateHttpResult(this)

fun generateHttpResult(code: Int, payload: String): HttpResult {
    return HttpResult().apply {
        this.code = code
        this.payload = payload
    }
}

fun toJson(src: Any?): String {
    return gson.toJson(src)
}
