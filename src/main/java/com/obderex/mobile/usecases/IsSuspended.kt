/*
 * Asks the user repository whether the user is suspended, returning the BooleanData it produces.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class IsSuspended(private val userRepository: UserRepository) {

    suspend operator fun invoke(): BooleanData {
        return userRepository.isSuspended()
    }

}
