/*
 * Holds pan, caducidad and principal strings, each empty unless given, compared by value.
 */
package com.obderex.mobile.domain.models.payments

data class KineoxCardResponse(
        var pan:String?="",
        var caducidad:String?="",
        var principal:String?=""
)
