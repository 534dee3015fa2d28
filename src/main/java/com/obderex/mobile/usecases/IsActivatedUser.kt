/*
 * Asks the user repository whether the user is activated, returning its BooleanData answer
 * unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class IsActivatedUser(private val userRepository: UserRepository) {

    suspend operator fun invoke(): BooleanData {
        return userRepository.isActivatedUser()
    }

}
