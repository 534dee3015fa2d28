/*
 * Guards terminal operations such as linking, registering, fetching and cancelling. Each method
 * checks its arguments in order and stops at the first failure, through require or an explicit
 * ValidationException. The local values named empty… are true when the field is present, and that
 * true value is what is passed to require.
 */
package com.obderex.mobile.data.repository.validators

import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.Operation
import com.obderex.mobile.domain.models.OperationResult
import com.obderex.mobile.domain.models.TerminalToken
import com.obderex.mobile.domain.models.Token
import com.obderex.mobile.domain.utils.require

object TerminalServiceValidator {

    private const val EMPTY_BIOAPPID = "Not registered terminal"
    private const val EMPTY_SESSION_TOKEN = "Empty session token"
    private const val EMPTY_OPERATION = "Empty operation"
    private const val EMPTY_OPERATION_RESULT = "Empty operation result"
    private const val EMPTY_TERMINAL_TOKEN = "Empty terminal token"
    private const val EMPTY_PNS_TOKEN = "Empty PNS token"

    fun cancelOperation(operation: Operation?) {
        // Fails both for a null operation and for one whose id is null or "".
        val emptyOperation = (operation != null && !operation.id.isNullOrEmpty())
        require(emptyOperation, EMPTY_OPERATION)
    }

    fun getOperation(uuId: String?) {
        val emptyUuid = !uuId.isNullOrEmpty()
        // A missing uuId reports the not-registered-terminal message.
        require(emptyUuid, EMPTY_BIOAPPID)
    }

    /**
     * bioAppId is checked before the session token, so when both are missing only EMPTY_BIOAPPID
     * is reported.
     */
    fun linkDevice(bioAppId: String?, sessionToken: Token?) {
        val emptyBioId = !bioAppId.isNullOrEmpty()
        require(emptyBioId, EMPTY_BIOAPPID)
        val emptyToken = sessionToken != null && !sessionToken.token.isNullOrEmpty()
        require(emptyToken, EMPTY_SESSION_TOKEN)
    }

    fun registerDevice(terminalToken: TerminalToken?) {
        // The explicit null check lets the following line read pnsToken without a safe call.
        if (terminalToken == null) {
            throw ValidationException(EMPTY_TERMINAL_TOKEN)
        }
        val emptyToken = !terminalToken.pnsToken.isNullOrEmpty()
        require(emptyToken, EMPTY_PNS_TOKEN)
    }

    fun sendOperationResult(operationResult: OperationResult?) {
        if (operationResult == null) {
            throw ValidationException(EMPTY_OPERATION_RESULT)
        }
        // The !! depends on the null check just before it in the same expression.
        val emptyOperation = (operationResult.operation != null &&
                !operationResult.operation!!.id.isNullOrEmpty())
        require(emptyOperation, EMPTY_OPERATION)
    }
}
