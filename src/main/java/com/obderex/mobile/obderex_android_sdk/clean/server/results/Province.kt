package com.obderex.mobile.obderex_android_sdk.clean.server.results

/**
 * Class representing a Province
 */
data class Province(
    // ISO Code that identifies the country owner
    var countryIsoCode: String = "",
    // This ISO code identifies the province
    var isoCode: String = "",
    // Province name
    var name: String = ""
)
