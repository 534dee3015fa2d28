/*
 * Revokes the given Client through the user repository and returns the BooleanData outcome it
 * reports.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Client

class RevokeClient(private val userRepository: UserRepository) {

    suspend operator fun invoke(client: Client): BooleanData {
        return userRepository.revokeClient(client)
    }

}
