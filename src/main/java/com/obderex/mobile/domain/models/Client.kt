/*
 * Serializable, mutable client record linking to a Domain, with strings defaulting to null or
 * empty.
 */
package com.obderex.mobile.domain.models

import java.io.Serializable

class Client : Serializable{
    var clientId: String? = null
    var clientDescription: String? = ""
    var encodedLogo64: String? = null
    var isThirdParty = false
    var domain: Domain? = null
}
