/*
 * Returns the credentials object held by the payments repository, read through its
 * kineoxCredentials property inside a suspend call.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.domain.models.payments.KineoxCredentials

class GetKineoxCredentials(private val paymentsRepository: PaymentsRepository) {

    suspend operator fun invoke(): KineoxCredentials {
        return paymentsRepository.kineoxCredentials
    }

}
