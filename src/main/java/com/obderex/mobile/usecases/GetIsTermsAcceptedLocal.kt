/*
 * Returns the shared preferences repository's isTermsAccepted value, read without suspending.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetIsTermsAcceptedLocal(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke() = sharedPreferencesRepository.isTermsAccepted()
}
