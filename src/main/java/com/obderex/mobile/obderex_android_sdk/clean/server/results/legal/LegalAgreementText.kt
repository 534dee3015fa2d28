/*
 * One locale's legal texts: disclaimer, agreement, terms and conditions, and privacy policy, each
 * nullable.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.legal

import com.google.gson.annotations.SerializedName

class LegalAgreementText {
    @SerializedName("disclaimerText")
    var disclaimerText: String? = null
    @SerializedName("agreementText")
    var agreementText: String? = null
    @SerializedName("termAndConditionsText")
    var termAndConditionsText: String? = null
    @SerializedName("privacyPolicyText")
    var privacyPolicyText: String? = null
    /**
     * The JSON key is locale; the annotation, not the property name, decides the binding.
     */
    @SerializedName("locale")
    var localeText: String? = null
}
