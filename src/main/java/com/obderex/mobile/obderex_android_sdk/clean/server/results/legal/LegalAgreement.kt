package com.obderex.mobile.obderex_android_sdk.clean.server.results.legal

import com.google.gson.annotations.SerializedName

/**
 * Receptores de la llamada del Legal Agreement.
 *
 */

class LegalAgreement {


    /**
     * Stays 0 when absent, and the list below starts empty.
     */
    @SerializedName("id")
    var id = 0;
    @SerializedName("legalAgreementTexts")
    var legalAgreementTexts : ArrayList<LegalAgreementText> = ArrayList()

}
