package com.obderex.mobile.obderex_android_sdk.utils.network

/**
 * The system property that points every base URL the code names at one server, e.g.
 * `-Dobderex.server=http://127.0.0.1:8080` (the stand-in server in stubs/). Unset, URLs stay as written.
 */
const val SERVER_PROPERTY = "obderex.server"

/**
 * [url] with its scheme and host replaced by the obderex.server property, keeping the path, so
 * "https://api.example/user/v1/" becomes "http://127.0.0.1:8080/user/v1/"; [url] itself when unset.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty(SERVER_PROPERTY)?.trimEnd('/') ?: return url
    return server + url.substringAfter("://").let { hostAndPath -> hostAndPath.substring(hostAndPath.indexOf('/').let { if (it < 0) hostAndPath.length else it }) }
}
