/*
 * Suspends while the user repository fetches the user's email list, which is returned as given.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.Email

class GetUserEmails(private val userRepository: UserRepository) {

    suspend operator fun invoke(): List<Email> {
        return userRepository.getUserEmails()
    }

}
