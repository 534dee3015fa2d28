/*
 * Message attached to an operation: type, locale, title, content and notification text, plus
 * free-form string fields.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.operation

import com.google.gson.annotations.SerializedName

class TerminalOperationMessage {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("locale")
    var locale: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("notificationMessage")
    var notificationMessage: String? = null

    /**
     * Gson fills this HashMap from a JSON object of string values; it stays null when the key is
     * absent.
     */
    @SerializedName("fields")
    var fields: HashMap<String, String>? = null
}
