package com.obderex.mobile.obderex_android_sdk.clean.server.results

/**
 * Class representing a Country
 */
data class Country(
    // ISO Code identified for every country
    var isoCode: String = "",
    // Country name
    var name: String = ""
)
