/*
 * Pairs a cookie with pk; data-class equality compares both nullable strings.
 */
package com.obderex.mobile.domain.models.payments

data class KineoxAccessApi(
        var cookie: String?,
        var pk: String?
)
