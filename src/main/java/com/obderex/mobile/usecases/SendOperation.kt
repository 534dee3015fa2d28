/*
 * Sends an OperationResult to the app manager repository and returns the BooleanData it gives
 * back, unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.OperationResult

class SendOperation(private val appManagerRepository: AppManagerRepository) {

    suspend operator fun invoke(operation: OperationResult): BooleanData {
        return appManagerRepository.sendOperationResult(operation)
    }

}
