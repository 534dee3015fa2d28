/*
 * Invoke forwards its Boolean to SharedPreferencesRepository.setSmsSent unchanged and returns that
 * call's result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetSMSSent(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  operator fun invoke(value: Boolean) = sharedPreferencesRepository.setSmsSent(value)
}
