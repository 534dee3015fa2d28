/*
 * Holds only a validity flag; the one-argument constructor sets it, and the no-argument one leaves
 * it false.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName

class ValidDocumentData {
    @SerializedName("valid")
    var valid: Boolean = false

    constructor(valid: Boolean) {
        this.valid = valid
    }

    constructor()
}
