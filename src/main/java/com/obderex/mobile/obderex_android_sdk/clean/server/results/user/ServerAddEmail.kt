package com.obderex.mobile.obderex_android_sdk.clean.server.results.user

/**
 * ServerAddEmail
 * Object needed on server to add a new email to a user
 */
data class ServerAddEmail(
        var email: String
)
