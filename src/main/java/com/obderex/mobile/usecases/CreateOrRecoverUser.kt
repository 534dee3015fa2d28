/*
 * Passes the recover flag and a PNSToken to the user repository's createOrRecoverUser and returns
 * its BooleanData.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.PNSToken

class CreateOrRecoverUser(private val userRepository: UserRepository) {
    suspend operator fun invoke(recover: Boolean, text: String): BooleanData {
        //TODO: Get PNS Token
        val pnsToken = PNSToken("FAKE_PNS_TOKEN")
        return userRepository.createOrRecoverUser(recover, pnsToken)
    }
}
