/*
 * Holds the text of one legal agreement for a single locale.
 */
package com.obderex.mobile.domain.models

/**
 * Every field is nullable, so callers must handle null despite the defaults; the locale defaults
 * to en.
 */
data class LegalAgreementText(var localeText: String? = "en",
                              var agreementText: String? = "",
                              var privacyPolicyText: String? = "",
                              var termAndConditionsText: String? = "",
                              var disclaimerText: String? = "")
    : AbstractResponse()
