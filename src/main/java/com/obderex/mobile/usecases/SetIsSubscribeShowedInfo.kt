/*
 * Invoke passes the given Boolean straight to SharedPreferencesRepository.setSubscribeShowedInfo
 * and returns that call's result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetIsSubscribeShowedInfo(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  operator fun invoke(value: Boolean) = sharedPreferencesRepository.setSubscribeShowedInfo(value)
}
