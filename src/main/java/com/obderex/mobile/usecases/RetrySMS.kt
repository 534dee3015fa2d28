/*
 * Asks the user repository to resend the SMS and returns its BooleanData result unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class RetrySMS(private val userRepository: UserRepository) {

    suspend operator fun invoke(): BooleanData {
        return userRepository.retrySMS()
    }

}
