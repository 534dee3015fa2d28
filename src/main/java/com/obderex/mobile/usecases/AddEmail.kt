/*
 * Wraps the address from an Email in the model's AddEmail request, sends it to the user repository
 * and returns that call's BooleanData.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Email

class AddEmail(private val userRepository: UserRepository) {
    suspend operator fun invoke(email: Email): BooleanData {
        // The fully qualified name is needed because this class is also named AddEmail.
        return userRepository.addEmail(com.obderex.mobile.domain.models.AddEmail(email.email))
    }
}
