/*
 * Pairs a nullable boolean result with an operation reference that is built from the original
 * operation.
 */
package com.obderex.mobile.domain.models

class OperationResult(origOperation: com.obderex.mobile.domain.models.Operation, result: Boolean?) {
    var operation: com.obderex.mobile.domain.models.OperationId? = null
    var result: Boolean? = null

    init {
        this.result = result
        // Only the original operation's id is passed on, so its token, client and other fields are
        // not kept here.
        this.operation = com.obderex.mobile.domain.models.OperationId(origOperation.id)
    }

}
