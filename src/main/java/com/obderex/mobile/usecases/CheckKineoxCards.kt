/*
 * Hands a KineoxCookie to the payments repository's card check and returns whatever that call
 * returns.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.domain.models.payments.KineoxCookie

class CheckKineoxCards(private val paymentsRepository: PaymentsRepository) {
    suspend operator fun invoke(cookie: KineoxCookie) =
        paymentsRepository.checkKineoxCards(cookie)
}
