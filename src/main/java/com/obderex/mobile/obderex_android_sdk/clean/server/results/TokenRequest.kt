package com.obderex.mobile.obderex_android_sdk.clean.server.results

import com.google.gson.annotations.SerializedName

/**
 * Class that represents the necessary information to initialize the Oauth2 tokens.
 */
data class TokenRequest (
    @SerializedName("grant_type")
    // The OAuth2 grant type
    var grant_type: String,
    // The application's identification
    @SerializedName("client_id")
    var client_id: String,
    // The application's secret
    @SerializedName("client_secret")
    var client_secret: String? = null,
    // The user's refresh token
    @SerializedName("refresh_token")
    var refresh_token: String?
)
