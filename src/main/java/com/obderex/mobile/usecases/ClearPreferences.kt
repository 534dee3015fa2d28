/*
 * Clears the preferences kept by the secure storage repository, without suspending.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository

class ClearPreferences(private val secureStorageRepository: SecureStorageRepository) {
    operator fun invoke() = secureStorageRepository.clearPreferences()
}
