/*
 * Invoke suspends, awaiting UserRepository.suspendUser and returning its BooleanData, so callers
 * need a coroutine.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class SuspendUser(
  private val userRepository: UserRepository,
) {
  suspend operator fun invoke(): BooleanData = userRepository.suspendUser()
}
