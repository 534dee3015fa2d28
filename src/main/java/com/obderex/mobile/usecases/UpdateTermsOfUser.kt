/*
 * Invoke suspends, calling UserRepository.updateTermsUser with no arguments and returning its
 * BooleanData unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class UpdateTermsOfUser(
  private val userRepository: UserRepository,
) {
  suspend operator fun invoke(): BooleanData = userRepository.updateTermsUser()
}
