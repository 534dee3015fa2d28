/*
 * Asks the user repository whether the user is registered and returns its BooleanData reply.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class IsRegistered(private val userRepository: UserRepository) {

    suspend operator fun invoke(): BooleanData {
        return userRepository.isRegistered()
    }

}
