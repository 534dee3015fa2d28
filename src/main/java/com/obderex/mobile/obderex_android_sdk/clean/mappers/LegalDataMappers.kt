/*
 * Converts legal agreements and their per-locale texts between the server result classes and the
 * domain models, in both directions. Each agreement converter passes its text list element by
 * element to the matching text converter, so the count and order of texts are kept.
 */
package com.obderex.mobile.obderex_android_sdk.clean.mappers

import com.obderex.mobile.domain.models.LegalAgreement
import com.obderex.mobile.domain.models.LegalAgreementText

fun com.obderex.mobile.obderex_android_sdk.clean.server.results.legal.LegalAgreementText.toDomainLegalAgreementText(): LegalAgreementText =
    LegalAgreementText(localeText,
        agreementText,
        privacyPolicyText,
        termAndConditionsText,
        disclaimerText)


/**
 * The domain agreement gets a new mutable list built by map, so changes to it do not touch the
 * server object's list.
 */
fun com.obderex.mobile.obderex_android_sdk.clean.server.results.legal.LegalAgreement.toDomainLegalAgreement(): LegalAgreement =
    LegalAgreement(id,legalAgreementTexts.map { it.toDomainLegalAgreementText() }.toMutableList()
    )

/**
 * Builds the server text with its no-argument constructor and copies all five fields across.
 */
fun toServerLegalAgreement(source: LegalAgreementText): com.obderex.mobile.obderex_android_sdk.clean.server.results.legal.LegalAgreementText{
  return com.obderex.mobile.obderex_android_sdk.clean.server.results.legal.LegalAgreementText().apply {
      agreementText = source.agreementText
      disclaimerText = source.disclaimerText
      localeText = source.localeText
      privacyPolicyText = source.privacyPolicyText
      termAndConditionsText = source.termAndConditionsText
  }
}

fun toServerLegalAgreement(source: LegalAgreement): com.obderex.mobile.obderex_android_sdk.clean.server.results.legal.LegalAgreement = com.obderex.mobile.obderex_android_sdk.clean.server.results.legal.LegalAgreement().apply {

    id = source.id
    // Each domain text goes through the text overload above, and an empty source list gives an
    // empty ArrayList.
    legalAgreementTexts = ArrayList(source.legalAgreementTexts.map { toServerLegalAgreement(it) })

}
