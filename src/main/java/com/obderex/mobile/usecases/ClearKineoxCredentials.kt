/*
 * Clears stored Kineox credentials through the payments repository and returns its BooleanData.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.domain.models.BooleanData

class ClearKineoxCredentials(private val paymentsRepository: PaymentsRepository) {
    suspend operator fun invoke(): BooleanData = paymentsRepository.clearKineoxCredentials()
}
