/*
 * Removes the stored verification id through the secure storage repository.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository

class ClearVerificationID(private val secureStorageRepository: SecureStorageRepository) {
    operator fun invoke() = secureStorageRepository.clearVerificationId()
}
