/*
 * Gson model of one client record; each property binds to the JSON key in its annotation, and
 * domain nests a Domain object parsed the same way.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.client

import com.google.gson.annotations.SerializedName

class Client {
    @SerializedName("clientDescription")
    var clientDescription: String? = null

    @SerializedName("encodedLogo64")
    var encodedLogo64: String? = null

    @SerializedName("clientId")
    var clientId: String? = null

    @SerializedName("isThirdParty")
    var isThirdParty: Boolean = false

    @SerializedName("domain")
    var domain: Domain? = null

}
