/*
 * Builds one OkHttp client when the object is constructed, and every caller shares it. Each
 * request goes first through an interceptor that sets the JSON headers, then through the logging
 * interceptor, in the order they are registered. Outside a prod release, both the connect and read
 * timeouts are set to 30 seconds and logging records full bodies. In a prod release the logging
 * interceptor is still added, but at its default level, and OkHttp's own default timeouts apply.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server

import com.obderex.mobile.obderex_android_sdk.utils.isProdRelease
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class ObderexRemoteDb {

    /**
     * Seconds, used for both the connect and read timeouts when they are set.
     */
    private var timeoutInSeconds = 30L

    val okHttpClient: OkHttpClient

    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        val defaultHttpClient = OkHttpClient.Builder()
        if (!isProdRelease()) {
            defaultHttpClient.connectTimeout(this.timeoutInSeconds, TimeUnit.SECONDS)
            defaultHttpClient.readTimeout(this.timeoutInSeconds, TimeUnit.SECONDS)
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }
        val interceptor: Interceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request: Request = chain.request()
                val builder = getBuilderWithHeaders(request)
                // The rebuilt request keeps the original method and body, so only the headers
                // differ.
                builder.method(request.method, request.body)
                return chain.proceed(builder.build())
            }
        }
        defaultHttpClient.addInterceptor(interceptor)
        // It is registered after the header interceptor, so the logged request already carries the
        // added headers.
        defaultHttpClient.addInterceptor(loggingInterceptor)
        // Flavor check: timeouts are also applied for the "dev" flavor
        if ("prod".equals("dev", ignoreCase = true)) {
            defaultHttpClient.connectTimeout(this.timeoutInSeconds, TimeUnit.SECONDS)
            defaultHttpClient.readTimeout(this.timeoutInSeconds, TimeUnit.SECONDS)
        }

        okHttpClient = defaultHttpClient.build()
    }

    private fun getBuilderWithHeaders(request: Request): Request.Builder {
        val builder = request.newBuilder()
        // header() replaces any value already set under the same name instead of adding a second
        // one.
        builder.header("Content-Type", "application/json")
        builder.header("Accept-Charset", "UTF-8")
        return builder
    }
}
