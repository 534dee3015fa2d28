/*
 * Suspends while the app manager repository supplies the current Operation, which is returned
 * unchanged.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.domain.models.Operation

class GetOperation(private val appManagerRepository: AppManagerRepository) {

    suspend operator fun invoke(): Operation {
        return appManagerRepository.operation()
    }

}
