/*
 * Serializable client record that repeats Client's fields and adds four strings defaulting to
 * empty; it is a separate class, not a Client subtype.
 */
package com.obderex.mobile.domain.models

import java.io.Serializable

class DiscoverClient : Serializable{
    var clientId: String? = null
    var clientDescription : String? = ""
    var encodedLogo64: String? = null
    var isThirdParty : Boolean = false
    var domain: Domain? = null
    var url : String? = ""
    var urlPromotion : String? = ""
    var banner : String? = ""
    var square : String? = ""
}
