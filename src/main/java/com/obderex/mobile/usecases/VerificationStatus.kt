/*
 * Invoke suspends and hands s, b and a nullable PollingListener, which may be typed for
 * PinVerification or any supertype, to UserRepository.verificationStatus. Its block body returns
 * Unit and discards whatever that call returns.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.PinVerification
import com.obderex.mobile.domain.models.PollingListener

class VerificationStatus(
  private val userRepository: UserRepository,
) {
  suspend operator fun invoke(
    s: String?,
    b: Boolean?,
    action: PollingListener<in PinVerification>?,
  ) {
    userRepository.verificationStatus(s, b, action)
  }
}
