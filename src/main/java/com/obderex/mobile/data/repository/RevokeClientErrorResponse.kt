/*
 * Sets the exception's errorPayload on the caller-supplied result and returns that same object, so
 * the caller's instance changes; a non-REST exception returns it untouched.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData

internal class RevokeClientErrorResponse(private val e: Exception, private val result: BooleanData) : () -> AbstractResponse {
    override operator fun invoke(): AbstractResponse {
        if (e is RestRepositoryException) result.error = e.errorPayload
        return result
    }
}
