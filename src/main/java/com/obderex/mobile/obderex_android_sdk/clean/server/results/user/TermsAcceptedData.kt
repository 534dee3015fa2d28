/*
 * Gson-mapped acceptance of a legal agreement that pairs its id with a locale. The empty
 * constructor leaves the id at 0 and the locale as an empty string.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.user

import com.google.gson.annotations.SerializedName

class TermsAcceptedData {
    @SerializedName("legalAgreementId")
    var legalAgreementId: Int = 0

    @SerializedName("locale")
    var locale: String? = ""


    constructor(legalAgreementId: Int, locale: String) {
        this.legalAgreementId = legalAgreementId
        this.locale = locale
    }

    constructor()

}
