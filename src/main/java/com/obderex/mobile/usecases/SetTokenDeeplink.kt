/*
 * Invoke passes the token string, unchecked, to SharedPreferencesRepository.setTokenDeeplink and
 * returns that call's result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetTokenDeeplink(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  operator fun invoke(token: String) = sharedPreferencesRepository.setTokenDeeplink(token)
}
