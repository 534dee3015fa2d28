/*
 * Names one multimedia file by idName, with a hash and the name of its hash algorithm, all
 * nullable.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.documents

import com.google.gson.annotations.SerializedName

class Multimedia {
    @SerializedName("idName")
    var idName: String? = null

    @SerializedName("hashAlgorithm")
    var hashAlgorithm: String? = null

    @SerializedName("hash")
    var hash: String? = null
}
