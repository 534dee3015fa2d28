/*
 * Province identified by its own ISO code and its country's ISO code, with a name.
 */
package com.obderex.mobile.domain.models

data class Province(
    var countryIsoCode: String = "",
    var isoCode: String = "",
    var name: String = ""
): AbstractResponse()
