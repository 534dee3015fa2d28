/*
 * Country code and name as an AbstractResponse, both defaulting to empty.
 */
package com.obderex.mobile.domain.models

data class Country(
    var isoCode: String = "",
    var name: String = ""
) : AbstractResponse()
