/*
 * Maps the stored exception to a BooleanData(false) that carries an error text.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData

internal class CreateOrRecoverUserErrorResponse(private val e: Exception) : () -> AbstractResponse {
    override operator fun invoke(): AbstractResponse {
        val mRes: AbstractResponse = BooleanData(false)

        // Status 400 or any non-REST exception gives "MATCHING ERROR"; for example, a REST error
        // with status 500 keeps its errorPayload.
        if (e is RestRepositoryException && e.statusCode != 400) mRes.error = e.errorPayload else mRes.error =
            "MATCHING ERROR"

        return mRes
    }
}
