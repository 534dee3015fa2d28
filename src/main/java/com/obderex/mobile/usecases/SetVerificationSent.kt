/*
 * Invoke passes a Long timestamp to SharedPreferencesRepository.setTimestampVerificationSent as
 * given, so the caller chooses its value and unit.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetVerificationSent(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  operator fun invoke(timestamp: Long) =
    sharedPreferencesRepository.setTimestampVerificationSent(timestamp)
}
