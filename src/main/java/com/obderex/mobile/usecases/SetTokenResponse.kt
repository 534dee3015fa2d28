/*
 * Invoke forwards a TokenResponse to SecureStorageRepository.setTokenResponse and returns the
 * BooleanData result, inspecting or altering no fields.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.TokenResponse

class SetTokenResponse(
  private val secureStorageRepository: SecureStorageRepository,
) {
  operator fun invoke(tokenResponse: TokenResponse): BooleanData =
    secureStorageRepository.setTokenResponse(tokenResponse)
}
