/*
 * Holds a single resultado string, empty by default.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.payments

class KineoxDeleteCardResponse (
        var resultado: String = ""
)
