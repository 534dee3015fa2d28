/*
 * Asks the user repository whether the add-email limit is reached, answered as BooleanData and
 * returned unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class HasReachedLimitToAddEmail(private val userRepository: UserRepository) {

    suspend operator fun invoke(): BooleanData {
        return userRepository.hasReachedLimitToAddEmail()
    }

}
