/*
 * Wraps a single nullable result string read from the result key.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.operation

import com.google.gson.annotations.SerializedName

class ResultOperation {
    @SerializedName("result")
    var result: String? = null
}
