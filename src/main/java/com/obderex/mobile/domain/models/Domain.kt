/*
 * Serializable, mutable domain record in which adminUserId starts at 0, isActive at false and the
 * strings at null.
 */
package com.obderex.mobile.domain.models

import java.io.Serializable

class Domain : Serializable {
    var adminUserId = 0
    var code: String?= null
    var description: String?= null
    var domain: String?= null
    var domainId : String?= null
    var isActive : Boolean = false
}
