/*
 * When invoked as a no-argument function, wraps the stored exception's errorPayload in a
 * BooleanData(false); the exception must be a RestRepositoryException or the cast throws.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData

internal class AddEmailErrorResponse(private val e: Exception) : () -> AbstractResponse {
    override operator fun invoke(): AbstractResponse {
        val mRes: AbstractResponse = BooleanData(false)
        val ex: RestRepositoryException = e as RestRepositoryException
        mRes.error = ex.errorPayload
        return mRes
    }
}
