/*
 * Sends a device-link decision for a transaction to the app manager; allow is nullable and passed
 * through as is.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.domain.models.BooleanData

class LinkDevice(private val appManagerRepository: AppManagerRepository) {

    suspend operator fun invoke(transactionId: String, allow: Boolean?): BooleanData {
        return appManagerRepository.linkDevice(transactionId, allow)
    }

}
