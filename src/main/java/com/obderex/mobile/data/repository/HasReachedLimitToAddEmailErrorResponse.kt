/*
 * Maps the stored exception to a BooleanData(false) that carries the best error text available.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData

internal class HasReachedLimitToAddEmailErrorResponse(private val e: Exception) : () -> AbstractResponse {
    override operator fun invoke(): AbstractResponse {
        val mRes: AbstractResponse = BooleanData(false)
        if (e is RestRepositoryException) {
            // A null or empty payload falls back to the exception message, so a blank server
            // payload still yields some text; a non-REST exception leaves error unset.
            if (!e.errorPayload.isNullOrEmpty()){
                mRes.error = e.errorPayload
            } else {
                mRes.error = e.message
            }
        }
        return mRes
    }
}
