/*
 * Reads the stored legal agreement from the preferences repository and passes its nullable result
 * through, so callers must handle null.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.domain.models.LegalAgreement

class GetLocalAgreement(private val sharedPreferencesRepository: SharedPreferencesRepository) {

    operator fun invoke(): LegalAgreement? {
        return sharedPreferencesRepository.getAgreement()
    }

}
