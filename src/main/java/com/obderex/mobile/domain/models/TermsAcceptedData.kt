/*
 * Pairs a legal agreement id, zero by default, with a locale, and is Serializable.
 */
package com.obderex.mobile.domain.models

import java.io.Serializable

data class TermsAcceptedData(var legalAgreementId: Int = 0, var locale: String? = null) : AbstractResponse(), Serializable {
}
