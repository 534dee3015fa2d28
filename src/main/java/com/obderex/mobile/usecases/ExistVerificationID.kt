/*
 * Asks the secure storage repository whether a verification id is stored.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository

class ExistVerificationID(private val secureStorageRepository: SecureStorageRepository) {
    operator fun invoke() = secureStorageRepository.existVerificationId()
}
