/*
 * Wraps three use cases that fetch, answer and cancel an operation, and shares one companion-held
 * last operation among them. getOperation stores a fetched verify-finger operation only when it
 * has an id and a client, then passes that client and its message text to onSuccess. sendOperation
 * and cancelOperation read that stored operation and return quietly if none is stored. The field
 * lives in the companion object, so every instance shares it, and getOperation must succeed first.
 */
package app.operation.async

import android.text.TextUtils
import app.ble.commandmap.BaseOperationActivity
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Operation
import com.obderex.mobile.domain.models.OperationResult
import com.obderex.mobile.usecases.CancelOperation
import com.obderex.mobile.usecases.GetOperation
import com.obderex.mobile.usecases.SendOperation

class OperationTasksImpl(
    private val getOperationUseCase: GetOperation,
    private val sendOperationUseCase: SendOperation,
    private val cancelOperationUsecase: CancelOperation,
) : OperationTasks {

    companion object {
        /**
         * Shared by all instances; only processOperation sets it and nothing here clears it.
         */
        private var lastOperation: Operation? = null
        fun getLastOperation(): Operation? = lastOperation
        private val tag = BaseOperationActivity::class.java.simpleName
        enum class TaskType { GET, SEND, CANCEL}
    }

    private fun isOperationValid(operation: Operation): Boolean {
        // Requires an id that is neither null nor empty, and a non-null client.
        return !TextUtils.isEmpty(operation.id) && operation.client != null
    }

    private fun processOperation(
        operation: Operation,
        onSuccess: (Client, String?) -> Unit,
        onFailure: () -> Unit,
    ) {
        if (isOperationValid(operation)) {
            lastOperation = operation
            val message = operation.message?.content
            operation.client?.let { onSuccess(it, message) }
        } else {
            myLog(tag, "GetOperations failed: $operation")
            onFailure()
        }
    }

    override suspend fun getOperation(
        onError: (AbstractResponse) -> Unit,
        onSuccess: (Client, String?) -> Unit,
        onFailure: () -> Unit,
        skipVerify: Boolean,
    ) {
        getOperationUseCase()?.let {
            if (it.hasError()) {
                onError(it)
            } else {
                // Errors go to onError. Otherwise only a verify-finger operation with skipVerify
                // false is processed, and any other type invokes no callback. A null use-case
                // result also invokes nothing.
                if (Operation.OPERATION_TYPE_VERIFY_FINGER == it.type && !skipVerify) {
                    processOperation(it, onSuccess, onFailure)
                }
            }
        }
    }


    override suspend fun sendOperation(
        ok: Boolean,
        onSuccess: () -> Unit,
        onError: (AbstractResponse) -> Unit,
        onFailure: () -> Unit,
    ) {
        // With no stored operation, no result is sent and no callback runs.
        val res = lastOperation ?: return
        val operationResult = OperationResult(res, ok)
        val data = sendOperationUseCase(operationResult)
        if (data.isSuccessful()) {
            onSuccess()
        } else {
            myLog(tag, "SendOperationResultTask failed: $data")
            // On failure, onError runs first and then onFailure.
            onError(data)
            onFailure()
        }
    }


    override suspend fun cancelOperation(
        onError: (AbstractResponse) -> Unit,
    ) {
        val lastOperation = lastOperation ?: return
        val operationId = lastOperation.id ?: return

        val abstractResponse: AbstractResponse = cancelOperationUsecase(operationId)
        if (abstractResponse.hasError()) {
            myLog(tag, "CancelOperationTask failed: ${abstractResponse.toString()}")
            onError(abstractResponse)
        }
    }
}
