/*
 * Holds data read from an identity document, each field a nullable string that stays null until
 * set.
 */
package com.obderex.mobile.domain.models

import java.io.Serializable

class IdDataDocument: AbstractResponse(),Serializable {
    var documentStatus: String? = null
    var documentNumber: String? = null
    var nationality: String? = null
    var surname: String? = null
    var givenname: String? = null
    /**
     * Dates are kept as plain strings, so no format is checked here.
     */
    var expirationDate: String? = null
    var gender: String? = null
    var birthDate: String? = null
}
