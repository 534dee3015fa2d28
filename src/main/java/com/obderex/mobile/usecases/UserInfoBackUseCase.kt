/*
 * Invoke suspends, awaiting UserRepository.userInfoBack and returning the non-null UserInfoBack it
 * yields.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.UserInfoBack

class UserInfoBackUseCase(
  private val userRepository: UserRepository,
) {
  suspend operator fun invoke(): UserInfoBack = userRepository.userInfoBack()
}
