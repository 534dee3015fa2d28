package com.obderex.mobile.obderex_android_sdk.clean.server.results.pin

import com.google.gson.annotations.SerializedName

/**
 * One challenge in a pin verification; isVerified stays false unless the JSON sets it.
 */
class PinDTO {
    /**
     * The value to challenge
     */
    @SerializedName("fieldValue")
    var fieldValue: String? = null

    /**
     * Type of the field to challenge
     */
    @SerializedName("fieldType")
    var fieldType: String? = null

    /**
     * True if the field is verified
     */
    @SerializedName("isVerified")
    var isVerified: Boolean = false

}
