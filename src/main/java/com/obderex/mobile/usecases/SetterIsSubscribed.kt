/*
 * Invoke forwards the Boolean to SecureStorageRepository.setIsSubscribed, not to shared
 * preferences, and returns that call's result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository

class SetterIsSubscribed(
  private val secureStorageRepository: SecureStorageRepository,
) {
  operator fun invoke(value: Boolean) = secureStorageRepository.setIsSubscribed(value)
}
