package com.obderex.mobile.obderex_android_sdk.clean.server.results

import com.google.gson.annotations.SerializedName

/**
 * Class that represents the information that a terminal must provide in order to be identified
 */
class TerminalToken {
    // User identification that will interact with the service
    @JvmField
    @SerializedName("bioappId")
    var bioAppId: String? = null
    // Push notification token
    @JvmField
    @SerializedName("pnsToken")
    var pnsToken: String? = null
    // The operating system
    @JvmField
    @SerializedName("operatingSystem")
    val OS: String = "ADR"
    // The terminal's public key
    @JvmField
    @SerializedName("key")
    var key: TerminalKey? = null
}
