/*
 * Gson model of an operation: id, type, status, result and token strings, a createdAt number, the
 * Client and an optional TerminalOperationMessage.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.operation

import com.obderex.mobile.obderex_android_sdk.clean.server.results.client.Client
import com.google.gson.annotations.SerializedName

class Operation {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    /**
     * Nullable but defaulting to 0, so a missing key gives 0 while an explicit JSON null gives
     * null.
     */
    @SerializedName("createdAt")
    var createdAt: Long? = 0

    @SerializedName("client")
    var client: Client? = null

    @SerializedName("bioAppId")
    var bioAppId: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("result")
    var result: String? = null


    @SerializedName("message")
    var message: TerminalOperationMessage? = null


    @SerializedName("token")
    var token: String? = null
}
