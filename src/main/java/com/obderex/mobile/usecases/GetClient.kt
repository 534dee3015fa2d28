/*
 * Fetches a client by clientId and cType from the user repository and returns that result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository

class GetClient(private val userRepository: UserRepository) {
    suspend operator fun invoke(clientId: String, cType: String) =
        userRepository.getClient(clientId, cType)
}
