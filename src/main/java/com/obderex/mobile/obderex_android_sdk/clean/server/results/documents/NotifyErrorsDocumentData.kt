/*
 * Carries a validity flag plus optional ProviderDataDocument fields; the one-argument constructor
 * sets valid only, and the no-argument one leaves it false with fields null.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName

class NotifyErrorsDocumentData {
    @SerializedName("valid")
    var valid: Boolean = false

    @SerializedName("fields")
    var fields: ProviderDataDocument? = null

    constructor(valid: Boolean) {
        this.valid = valid
    }

    constructor()
}
