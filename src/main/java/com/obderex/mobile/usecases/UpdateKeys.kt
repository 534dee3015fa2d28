/*
 * Invoke takes no input, suspends on AppManagerRepository.checkUpdateKey and returns its
 * BooleanData unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.domain.models.BooleanData

class UpdateKeys(
  private val appManagerRepository: AppManagerRepository,
) {
  suspend operator fun invoke(): BooleanData = appManagerRepository.checkUpdateKey()
}
