/*
 * Cancels the temporal user through the user repository and returns that call's BooleanData.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class CancelTemporalUser(private val userRepository: UserRepository) {
    suspend operator fun invoke(): BooleanData = userRepository.cancelTemporalUser()
}
