/*
 * Groups a cookie with a private and a public key and a time that defaults to 0; equality compares
 * all four.
 */
package com.obderex.mobile.domain.models.payments

import java.security.PrivateKey
import java.security.PublicKey

data class KineoxCredentials(
        var cookie:String?,
        var prKey:PrivateKey?,
        var pkey:PublicKey?,
        var time : Long = 0
)
