/*
 * Converts Kineox card and access-token payment objects between server and domain forms in both
 * directions. Every mapper passes its values positionally, so pan, caducidad and principal keep
 * their meaning only while both constructors declare them in that order.
 */
package com.obderex.mobile.obderex_android_sdk.clean.mappers

import com.obderex.mobile.domain.models.payments.KineoxAccessTokenResponse
import com.obderex.mobile.domain.models.payments.KineoxCardResponse

// TO DOMAIN

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxCardResponse.toDomainKineoxCardResponse() = KineoxCardResponse(
    this.pan,
    this.caducidad,
    this.principal
)

/**
 * Only the token string is carried across.
 */
internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxAccessTokenResponse.toDomainKineoxToken() = KineoxAccessTokenResponse(this.token)

// TO SERVER

internal fun KineoxCardResponse.toServerKineoxCard() = com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxCardResponse(
    this.pan,
    this.caducidad,
    this.principal
)

internal fun KineoxAccessTokenResponse.toServerKineoxToken() = com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxAccessTokenResponse(this.token)
