/*
 * Serializable provider descriptor whose name and version start with fixed defaults that JSON
 * values or callers can overwrite.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Provider : Serializable {
    @SerializedName("name")
    var name = "JENID"

    @SerializedName("version")
    var version = "V1_0"
}
