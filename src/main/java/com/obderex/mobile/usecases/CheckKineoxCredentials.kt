/*
 * Asks the payments repository whether Kineox credentials are present.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.PaymentsRepository

class CheckKineoxCredentials(private val paymentsRepository: PaymentsRepository) {
    suspend operator fun invoke() = paymentsRepository.areThereKineoxCredentials()
}
