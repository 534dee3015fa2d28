/*
 * Exception that carries an optional OperationId next to its message, with or without a cause.
 * getOperationId returns whatever id was passed in, and it may be null.
 */
package com.obderex.mobile.domain.exceptions

import com.obderex.mobile.domain.models.OperationId

class BlockedByLicense : Exception {

    private val operationId: OperationId?

    constructor(message: String, throwable: Throwable, operationId: OperationId?) : super(
        message,
        throwable
    ) {
        this.operationId = operationId
    }

    constructor(message: String, operationId: OperationId?) : super(message) {
        this.operationId = operationId
    }

    fun getOperationId(): OperationId? {
        return this.operationId
    }
}
