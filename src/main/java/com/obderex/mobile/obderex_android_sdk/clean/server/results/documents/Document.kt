/*
 * Gson model pairing a document code with its type, both nullable strings.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName

class Document {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("type")
    var type: String? = null
}
