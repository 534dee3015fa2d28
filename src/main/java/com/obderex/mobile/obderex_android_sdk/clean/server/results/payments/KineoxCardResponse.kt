/*
 * Card entry with pan, caducidad and principal strings, all nullable and empty by default.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.payments

class KineoxCardResponse(
        var pan: String? = "",
        var caducidad: String? = "",
        var principal: String? = ""
)
