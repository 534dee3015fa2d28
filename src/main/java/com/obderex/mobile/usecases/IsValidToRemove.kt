/*
 * Asks the user repository whether the user may be removed, returning its BooleanData result
 * unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class IsValidToRemove(private val userRepository: UserRepository) {

    suspend operator fun invoke(): BooleanData {
        return userRepository.isValidToRemove()
    }

}
