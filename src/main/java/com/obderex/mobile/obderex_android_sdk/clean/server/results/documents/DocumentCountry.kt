/*
 * Gson model of a country by its name and isoCode, both nullable strings.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName

class DocumentCountry {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("isoCode")
    var isoCode: String? = null
}
