/*
 * Checks token validity through the user repository, which answers with a UserInfoBack rather than
 * a boolean.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.UserInfoBack

class IsValidToken(private val userRepository: UserRepository) {

    suspend operator fun invoke(): UserInfoBack {
        return userRepository.isValidToken()
    }

}
