/*
 * A REST 404 becomes BooleanData(false) with no error set; every other status, and any non-REST
 * exception, becomes the result of generateServerError().
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.utils.generateServerError

internal class IsRegisteredErrorResponse(private val e: Exception) : () -> AbstractResponse {
    override operator fun invoke(): AbstractResponse =
        if (e is RestRepositoryException && e.statusCode == 404) BooleanData(false) else generateServerError()
}
