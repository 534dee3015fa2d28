/*
 * Searches for clients by text through the user repository and returns an Either: its left side
 * holds a BooleanData and its right side a list of DiscoverClient.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.DiscoverClient
import com.obderex.mobile.domain.models.Either

class DiscoverClients(private val userRepository: UserRepository) {
    suspend operator fun invoke(text: String): Either<BooleanData, List<DiscoverClient>> {
        return userRepository.discoverClients(text)
    }
}
