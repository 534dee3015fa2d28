/*
 * Requests a token for the given transaction id from ISRepository and returns its response
 * unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.ISRepository
import com.obderex.mobile.domain.models.TokenResponse

class GetToken(private val isRepository: ISRepository) {

    suspend operator fun invoke(transactionId: String): TokenResponse {
        return isRepository.getToken(transactionId)
    }

}
