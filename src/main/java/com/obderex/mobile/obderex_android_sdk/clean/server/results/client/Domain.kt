/*
 * Gson model of a client's domain; the fields default to 0, empty strings or false, and a missing
 * JSON key leaves that default in place.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.client

import com.google.gson.annotations.SerializedName

class Domain {
    @SerializedName("isActive")
    var isActive: Boolean? = false

    @SerializedName("adminUserId")
    var adminUserId: Int = 0

    @SerializedName("code")
    var code: String = ""

    @SerializedName("domainId")
    var domainId: String = ""

    @SerializedName("domain")
    var domain: String = ""

    @SerializedName("description")
    var description: String = ""
}
