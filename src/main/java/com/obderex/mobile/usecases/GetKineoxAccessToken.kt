/*
 * Sends KineoxCredentials to the payments repository to get a Kineox access token and returns that
 * call's result unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.domain.models.payments.KineoxCredentials

class GetKineoxAccessToken(private val paymentsRepository: PaymentsRepository) {
    suspend operator fun invoke(credentials: KineoxCredentials) =
        paymentsRepository.getKineoxAccessToken(credentials)
}
