/*
 * Gson-mapped postal address. Each field stays null when its key is missing, and streetAddress is
 * read from the JSON key street.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.user

import com.google.gson.annotations.SerializedName

class Address {
    @SerializedName("street")
    var streetAddress: String? = null

    @SerializedName("locality")
    var locality: String? = null

    @SerializedName("region")
    var region: String? = null

    @SerializedName("postalCode")
    var postalCode: String? = null

    @SerializedName("country")
    var country: String? = null


}
