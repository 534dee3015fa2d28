/*
 * Saves credentials of the given type through the payments repository and returns its BooleanData
 * outcome.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.domain.models.BooleanData

class SaveKineoxCredentials(private val paymentsRepository: PaymentsRepository) {

    suspend operator fun invoke(type: String): BooleanData {
        return paymentsRepository.saveKineoxCredentials(type)
    }

}
