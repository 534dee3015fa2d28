/*
 * Wraps one required, non-null token string in a data class.
 */
package com.obderex.mobile.domain.models

data class PNSToken(
    var pnsToken: String
)
