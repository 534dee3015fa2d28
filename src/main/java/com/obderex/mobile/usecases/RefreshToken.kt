/*
 * Asks ISRepository to refresh the token and returns its BooleanData outcome unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.ISRepository
import com.obderex.mobile.domain.models.BooleanData

class RefreshToken(private val isRepository: ISRepository) {

    suspend operator fun invoke(): BooleanData {
        return isRepository.refreshToken()
    }

}
