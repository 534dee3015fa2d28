/*
 * Document fields from a provider, all nullable strings; dates, gender and status stay raw text
 * and are not parsed.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName

class ProviderDataDocument {
    @SerializedName("documentStatus")
    var documentStatus: String? = null

    @SerializedName("nationality")
    var nationality: String? = null

    @SerializedName("expirationDate")
    var expirationDate: String? = null

    /**
     * The property name differs in case from the JSON key surName; the annotation alone decides
     * the binding.
     */
    @SerializedName("surName")
    var surname: String? = null

    @SerializedName("birthDate")
    var birthDate: String? = null

    @SerializedName("documentNumber")
    var documentNumber: String? = null

    /**
     * Here too the JSON key is givenName.
     */
    @SerializedName("givenName")
    var givenname: String? = null

    @SerializedName("gender")
    var gender: String? = null
}
