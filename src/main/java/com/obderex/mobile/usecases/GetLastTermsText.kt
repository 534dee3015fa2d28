/*
 * Fetches the latest legal agreement text for the given locale; the !! throws NullPointerException
 * whenever the repository returns null.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.LegalsRepository
import com.obderex.mobile.domain.models.LegalAgreement
import com.obderex.mobile.domain.models.LegalTextRequest

class GetLastTermsText(private val legalsRepository: LegalsRepository) {

    suspend operator fun invoke(locale: String): LegalAgreement {
        return legalsRepository.getLastLegalAgreementText(LegalTextRequest(locale = locale))!!
    }

}
