/*
 * Invoking this object hands the Boolean to SharedPreferencesRepository.setHideTutorial unchanged
 * and returns that call's result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetHideTutorial(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  operator fun invoke(value: Boolean) = sharedPreferencesRepository.setHideTutorial(value)
}
