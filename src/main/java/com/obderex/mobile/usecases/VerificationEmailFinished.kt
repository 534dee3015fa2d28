/*
 * Invoke suspends and passes the nullable String s, possibly null, to
 * UserRepository.verificationEmailFinished, returning its BooleanData.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData

class VerificationEmailFinished(
  private val userRepository: UserRepository,
) {
  suspend operator fun invoke(s: String?): BooleanData = userRepository.verificationEmailFinished(s)
}
