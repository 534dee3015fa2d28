/*
 * Pairs an agreement id with a mutable list of its texts, empty by default.
 */
package com.obderex.mobile.domain.models

data class LegalAgreement(var id: Int = 0,
                          var legalAgreementTexts: MutableList<LegalAgreementText> = arrayListOf()):AbstractResponse()
