/*
 * Pairs a nullable cookie with a pk string, both empty by default.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.payments

class KineoxApiAccess(
        var cookie: String? = "",
        var pk: String = ""
)
