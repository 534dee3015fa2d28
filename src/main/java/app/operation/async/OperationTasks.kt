/*
 * Declares suspending calls to fetch, answer and cancel an operation, with outcomes delivered
 * through caller-supplied callbacks rather than return values.
 */
package app.operation.async

import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client

interface OperationTasks {
    suspend fun getOperation(
        onError: (AbstractResponse) -> Unit,
        onSuccess: (Client, String?) -> Unit,
        onFailure: () -> Unit,
        skipVerify: Boolean,
    )

    suspend fun sendOperation(
        ok: Boolean,
        onSuccess: () -> Unit,
        onError: (AbstractResponse) -> Unit,
        onFailure: () -> Unit,
    )

    suspend fun cancelOperation(onError: (AbstractResponse) -> Unit)
}
