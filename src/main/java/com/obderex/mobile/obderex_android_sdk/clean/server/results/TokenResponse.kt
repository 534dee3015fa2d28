package com.obderex.mobile.obderex_android_sdk.clean.server.results

import com.google.gson.annotations.SerializedName

/**
 * Class that represents the response of the identity server
 */
class TokenResponse {
    //	Identity token
    @JvmField
    @SerializedName("id_token")
    var id_token: String? = null
    // Type of token created
    @JvmField
    @SerializedName("token_type")
    var token_type: String? = null
    // Access token
    @JvmField
    @SerializedName("access_token")
    var access_token: String? = null
    // Refresh token
    @JvmField
    @SerializedName("refresh_token")
    var refresh_token: String? = null
    // Expiration time
    @JvmField
    @SerializedName("expires_in")
    var expires_in: String? = null
}
