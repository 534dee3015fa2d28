/*
 * Holds a build check that gates debug logging and two helpers that Base64-encode a key's encoded
 * bytes.
 */
package com.obderex.mobile.obderex_android_sdk.utils

import android.util.Base64
import android.util.Log
import com.obderex.mobile.obderex_android_app.BuildConfig
import java.security.Key

/**
 * Read from BuildConfig constants; only a release build of the prod flavor counts as production.
 */
fun isProdRelease() = BuildConfig.BUILD_TYPE == "release" && BuildConfig.FLAVOR.contentEquals("prod")

/**
 * Logs nothing in a prod release or when message is null; with a throwable it logs at error level,
 * otherwise at debug level.
 */
fun myLog(tag: String, message: String?, throwable: Throwable? = null) {
    if (!isProdRelease()){
        message?.let {
            when (throwable) {
                null -> Log.d(tag, message)
                else -> Log.e(tag, message, throwable)
            }
        }
    }
}

fun Key.toBase64(): String = Base64.encodeToString(this.encoded, Base64.DEFAULT)

/**
 * Base64.DEFAULT breaks long output into lines, whereas NO_WRAP keeps the whole encoded key on a
 * single line.
 */
fun Key.toBase64BLE(): String = Base64.encodeToString(this.encoded, Base64.NO_WRAP)
