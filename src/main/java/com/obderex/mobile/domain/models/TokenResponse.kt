/*
 * Field names match OAuth 2.0 and OpenID Connect token response keys, and expires_in is held as a
 * string.
 */
package com.obderex.mobile.domain.models

class TokenResponse {
    var access_token: String? = null
    var token_type: String? = null
    var refresh_token: String? = null
    var expires_in: String? = null
    var id_token: String? = null

}
