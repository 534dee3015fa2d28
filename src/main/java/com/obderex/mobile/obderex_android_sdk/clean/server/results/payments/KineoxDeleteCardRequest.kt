/*
 * Holds cookie, pan and panSigned strings, each empty by default.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.payments

class KineoxDeleteCardRequest (
        var cookie: String = "",
        var pan: String = "",
        var panSigned: String = ""
)
