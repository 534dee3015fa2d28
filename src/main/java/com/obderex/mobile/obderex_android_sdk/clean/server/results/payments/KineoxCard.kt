/*
 * As a data class, equality, hashing and copy all cover id and number.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.payments

data class KineoxCard(
        var id: Long? = null,
        var number: String = ""
)
