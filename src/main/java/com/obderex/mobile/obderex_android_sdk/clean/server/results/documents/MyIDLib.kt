/*
 * Document record with id, type, country and status strings, plus its provider and its Multimedia
 * files.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName

class MyIDLib {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("documentType")
    var documentType: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * Starts as a fresh Provider, so that class's name and version defaults stand unless JSON
     * supplies a provider.
     */
    @SerializedName("provider")
    var provider: Provider = Provider()

    @SerializedName("multimediaFiles")
    var multimediaFiles: List<Multimedia> = ArrayList()
}
