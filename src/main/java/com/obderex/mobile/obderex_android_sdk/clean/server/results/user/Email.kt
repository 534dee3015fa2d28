/*
 * Gson-mapped user email. The email and isDefault values come from the constructor, while
 * isVerified and id start as false and 0.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.user

import com.google.gson.annotations.SerializedName

class Email(
        @SerializedName("email")
        var email: String,

        @SerializedName("isDefault")
        var isDefault: Boolean
) {
    @SerializedName("isVerified")
    var isVerified: Boolean = false

    @SerializedName("id")
    var id: Int = 0
}
