/*
 * Passes a UserInfoBack to the user repository's terms check and returns its BooleanData
 * unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.UserInfoBack

class AreLastTermsAccepted(private val userRepository: UserRepository) {
    suspend operator fun invoke(back: UserInfoBack): BooleanData {
        return userRepository.areLastTermsAccepted(back)
    }
}
