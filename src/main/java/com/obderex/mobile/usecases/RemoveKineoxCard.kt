/*
 * Removes a card through the payments repository, identified by a transaction id and a type
 * string, and returns BooleanData.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.domain.models.BooleanData

class RemoveKineoxCard(private val paymentsRepository: PaymentsRepository) {

    suspend operator fun invoke(transactionId: String, type: String): BooleanData {
        return paymentsRepository.removeKineoxCards(transactionId, type)
    }

}
