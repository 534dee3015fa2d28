/*
 * Holds personal and document fields for one person; every field is nullable but defaults to an
 * empty string rather than null.
 */
package com.obderex.mobile.domain.models

data class MyProviderDataDocument (
    var givenname: String? = "",
    var surname: String? = "",
    var birthDate: String? = "",
    var gender: String? = "",
    var nationality: String? = "",
    var documentNumber: String? = "",
    var documentStatus: String? = "",
    var expirationDate: String? = ""
):com.obderex.mobile.domain.models.AbstractResponse()
