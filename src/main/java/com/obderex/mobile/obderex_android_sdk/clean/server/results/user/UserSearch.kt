/*
 * Criteria for looking up a user: email, phone and an optional bioAppId.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.user

data class UserSearch(
        val email: String?,
        val phone: String?,
        val bioAppId: String? = null
)
