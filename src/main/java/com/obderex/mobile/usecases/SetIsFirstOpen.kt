/*
 * Invoke forwards its Boolean to SharedPreferencesRepository.setFirstOpen and returns its result,
 * adding no logic.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetIsFirstOpen(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  operator fun invoke(value: Boolean) = sharedPreferencesRepository.setFirstOpen(value)
}
