/*
 * Gson-mapped user phone with the same layout as Email. Each field has @Expose, which only matters
 * to a Gson built with excludeFieldsWithoutExposeAnnotation.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Phone(
        @Expose
        @SerializedName("phone")
        var phone: String,

        @Expose
        @SerializedName("isDefault")
        var isDefault: Boolean
) {
    @Expose
    @SerializedName("isVerified")
    var isVerified: Boolean = false

    @Expose
    @SerializedName("id")
    var id: Int = 0
}
