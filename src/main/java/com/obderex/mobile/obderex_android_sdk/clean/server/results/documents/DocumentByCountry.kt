/*
 * Groups the Document entries listed under one DocumentCountry; both the country and the list stay
 * null when their keys are missing.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName

class DocumentByCountry{
    @SerializedName("country")
    var country: DocumentCountry? = null

    @SerializedName("documents")
    var documents: List<com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.Document>? = null
}
