/*
 * Wraps an operation id string in OperationId and asks the app manager repository to cancel that
 * operation.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.OperationId

class CancelOperation(private val appManagerRepository: AppManagerRepository) {
    suspend operator fun invoke(operationId: String): BooleanData {
        // The second argument is fixed to false, and callers cannot change it through this class.
        return appManagerRepository.cancelOperation(
            OperationId(operationId),
            false
        )
    }
}
