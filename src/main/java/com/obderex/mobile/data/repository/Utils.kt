/*
 * Turns exceptions from repository calls into a response object. catchControl either writes an
 * error code into the caller's modelBase and returns it, returns a response from the optional
 * fallback, or hands the exception to generateDTOError. An extension on SecureStorageRepository
 * builds a bearer header value from the stored access token.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.BlockedByFilter
import com.obderex.mobile.domain.exceptions.BlockedByLicense
import com.obderex.mobile.domain.exceptions.BlockedByRealm
import com.obderex.mobile.domain.exceptions.InvalidTokenException
import com.obderex.mobile.domain.exceptions.ManyRetries
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.utils.generateDTOError
import java.io.EOFException
import java.io.IOException

internal fun catchControl(
    fallback: (() -> AbstractResponse?)? = null,
    modelBase: AbstractResponse,
    e: Exception):AbstractResponse {
    // Branch order matters: EOFException is a subclass of IOException, so it must be matched first
    // to yield SERVER_ERROR instead of CONNECTION_ERROR.
    when (e) {
        is RestRepositoryException -> {
            // A non-null fallback response replaces the generic server error
            val response = fallback?.invoke()
            if (response != null) {
                return response
            }
            // Reached when there is no fallback or the fallback returned null.
            modelBase.error = "SERVER_ERROR"
        }
        is EOFException -> modelBase.error = "SERVER_ERROR"
        is IOException -> modelBase.error = "CONNECTION_ERROR"
        is ValidationException -> return generateDTOError(modelBase, e)
        is InvalidTokenException -> return generateDTOError(modelBase, e)
        is BlockedByFilter -> modelBase.error = "BLOCKED_BY_FILTER"
        is BlockedByRealm -> modelBase.error = "CANCELLED_BY_REALM"
        is BlockedByLicense -> modelBase.error = "CANCELLED_BY_LICENSE"
        is ManyRetries -> modelBase.error = "MANY_RETRIES"
        else -> return generateDTOError(modelBase, e)
    }

    // Every branch that only sets an error code ends here, returning the same modelBase instance
    // it was given.
    return modelBase
}

/**
 * When access_token is null the result is "Bearer " followed by nothing.
 */
internal fun SecureStorageRepository.getAccessTokenWithBearer(): String =
    "Bearer ".plus(getTokenResponse().access_token ?: "")
