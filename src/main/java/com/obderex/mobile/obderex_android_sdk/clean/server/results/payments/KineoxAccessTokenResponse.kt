/*
 * Holds an access token string, nullable and empty by default.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.payments

class KineoxAccessTokenResponse(
        var token: String? = ""
)
