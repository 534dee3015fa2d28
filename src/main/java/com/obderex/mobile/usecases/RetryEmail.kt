/*
 * Asks the user repository to resend the email and returns its BooleanData result unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class RetryEmail(private val userRepository: UserRepository) {

    suspend operator fun invoke(): BooleanData {
        return userRepository.retryEmail()
    }

}
