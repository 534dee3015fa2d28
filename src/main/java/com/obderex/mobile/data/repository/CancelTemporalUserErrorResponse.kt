/*
 * Maps the stored exception to a BooleanData(false), replacing a payload that mentions USER-015
 * with a fixed message; other exception types leave error unset.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData

internal class CancelTemporalUserErrorResponse(private val e: Exception) : () -> AbstractResponse {
    override operator fun invoke(): AbstractResponse {
        val mRes: AbstractResponse = BooleanData(false)
        if (e is RestRepositoryException) {
            // A null payload makes value null, and the == true check treats that as no match.
            val value = e.errorPayload?.contains("USER-015")

            mRes.error = if (value == true) "USER NOT EXIST ERROR" else e.errorPayload
        }
        return mRes
    }
}
