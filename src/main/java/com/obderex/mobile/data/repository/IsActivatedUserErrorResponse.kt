/*
 * Turns the stored exception into a response: a REST 404 yields a plain BooleanData(false) with no
 * error, and any other status or exception type yields generateServerError().
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.utils.generateServerError

internal class IsActivatedUserErrorResponse(private val e: Exception) : () -> AbstractResponse {
    override operator fun invoke(): AbstractResponse =
        if (e is RestRepositoryException && e.statusCode == 404) BooleanData(false) else generateServerError()
}
