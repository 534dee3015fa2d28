/*
 * Declares one callback-based request whose SafetyNetResult goes to onSuccess and whose failure
 * goes to onError.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.models.SafetyNetResult

interface IBioSecurityManager {

    fun getJwsResult(
            onSuccess: (SafetyNetResult) -> Unit,
            onError: (e: Exception) -> Unit
    )
}
