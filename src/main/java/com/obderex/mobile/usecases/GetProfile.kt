/*
 * Reads the local profile from secure storage; the result is nullable and passed through
 * unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.domain.models.LocalProfile

class GetProfile(private val secureStorageRepository: SecureStorageRepository) {

    operator fun invoke(): LocalProfile? {
        return secureStorageRepository.getProfile()
    }

}
