/*
 * Reads saved sign-up data from secure storage, returning the repository's nullable result without
 * any checks.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.domain.models.SignUpData

class GetSignUpData(private val secureStorageRepository: SecureStorageRepository) {

    operator fun invoke(): SignUpData? {
        return secureStorageRepository.getSignUpData()
    }

}
