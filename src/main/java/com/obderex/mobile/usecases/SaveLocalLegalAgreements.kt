/*
 * Stores a legal agreement in preferences; setAgreement returns Unit, so the explicit return hands
 * callers nothing.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.domain.models.LegalAgreement

class SaveLocalLegalAgreements(private val sharedPreferencesRepository: SharedPreferencesRepository) {

    operator fun invoke(legalAgreement: LegalAgreement) {
        return sharedPreferencesRepository.setAgreement(legalAgreement)
    }

}
