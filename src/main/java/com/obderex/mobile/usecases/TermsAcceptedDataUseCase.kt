/*
 * Invoke suspends and passes a nullable TermsAcceptedData, null included, to
 * SecureStorageRepository.setTermsAcceptedData; any null handling is left to that call, whose
 * BooleanData is returned.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.TermsAcceptedData

class TermsAcceptedDataUseCase(
  private val secureStorageRepository: SecureStorageRepository,
) {
  suspend operator fun invoke(data: TermsAcceptedData?): BooleanData =
    secureStorageRepository.setTermsAcceptedData(data)
}
