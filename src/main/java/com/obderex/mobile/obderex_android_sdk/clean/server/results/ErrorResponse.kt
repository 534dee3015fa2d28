package com.obderex.mobile.obderex_android_sdk.clean.server.results

import com.google.gson.annotations.SerializedName

/**
 * Class that describes an error response
 */
class ErrorResponse {
    // Identifier
    @JvmField
    @SerializedName("code")
    var code: String? = null
    // Description
    @JvmField
    @SerializedName("message")
    var message: String? = null
}
