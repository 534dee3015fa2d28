/*
 * Invoke hands the locale string, unvalidated, to SharedPreferencesRepository.setLocale and
 * returns that call's result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetLocale(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  operator fun invoke(locale: String) = sharedPreferencesRepository.setLocale(locale)
}
