package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Email

class UpdateUserEmails(
  private val userRepository: UserRepository,
) {
  /**
   * The list is forwarded as is; nothing is filtered here.
   */
  suspend operator fun invoke(list: List<Email>): BooleanData = userRepository.updateUserEmails(list)
}
