/*
 * Asks the secure storage repository whether a bioapp id is stored.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository

class ExistBioAppId(private val secureStorageRepository: SecureStorageRepository) {
    operator fun invoke() = secureStorageRepository.existBioappId()
}
