/*
 * Maps the stored exception to a BooleanData(false); a REST exception contributes its errorPayload
 * as the error, while any other exception leaves error unset.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData

internal class UpdateTermsUserErrorResponse(private val e: Exception) : () -> AbstractResponse {
    override operator fun invoke(): AbstractResponse {
        val mRes: AbstractResponse = BooleanData(false)
        if (e is RestRepositoryException) {
            mRes.error = e.errorPayload
        }
        return mRes
    }
}
