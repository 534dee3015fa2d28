/*
 * Pairs an Operation with a nullable Boolean result.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.operation

import com.google.gson.annotations.SerializedName

class OperationResult {
    /**
     * Unannotated, so its JSON key follows the field name under Gson's naming policy.
     */
    var operation: Operation? = null
    @SerializedName("result")
    var result: Boolean? = null
}
