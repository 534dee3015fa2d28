/*
 * Unlike the preference setters, this goes through SecureStorageRepository: invoke passes the
 * LocalProfile to setProfile and returns its result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.domain.models.LocalProfile

class SetProfile(
  private val secureStorageRepository: SecureStorageRepository,
) {
  operator fun invoke(value: LocalProfile) = secureStorageRepository.setProfile(value)
}
