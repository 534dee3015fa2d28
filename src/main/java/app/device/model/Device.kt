/*
 * Holds a device's descriptive fields in a Serializable data class; Gson keys match the property
 * names, and connected has no SerializedName annotation.
 */
package app.device.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Device(
    @SerializedName("alias")
    var alias: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("address")
    var address: String = "",
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("pKey")
    var pKey: String? = "",
    var connected: Boolean = false
): Serializable
