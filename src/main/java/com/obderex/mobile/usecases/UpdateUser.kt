/*
 * Invoke suspends, forwarding a nullable UserInfoBack and forceUpdate, which defaults to false, to
 * UserRepository.updateUser and returning its BooleanData.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.UserInfoBack

class UpdateUser(
  private val userRepository: UserRepository,
) {
  suspend operator fun invoke(back: UserInfoBack?, forceUpdate: Boolean = false): BooleanData =
    userRepository.updateUser(back, forceUpdate)
}
