/*
 * Gson-mapped result of a PIN verification, holding its uuid, the PinDTO entry for each challenged
 * field and a finished flag.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.pin

import com.google.gson.annotations.SerializedName

class PinVerificationDTO {
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("pins")
    var pins: List<PinDTO> = ArrayList()

    @SerializedName("isFinished")
    var isFinished = false
}
