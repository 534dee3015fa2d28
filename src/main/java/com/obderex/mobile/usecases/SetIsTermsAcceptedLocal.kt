/*
 * Invoke takes no argument and always calls SharedPreferencesRepository.setTermsAccepted with
 * true, so this class never passes false.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetIsTermsAcceptedLocal(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  operator fun invoke() = sharedPreferencesRepository.setTermsAccepted(true)
}
