/*
 * Invoke suspends, awaiting UserRepository.thirdPartyClients and returning the ClientList it
 * produces unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.ClientList

class ThirdPartyClients(
  private val userRepository: UserRepository,
) {
  suspend operator fun invoke(): ClientList = userRepository.thirdPartyClients()
}
