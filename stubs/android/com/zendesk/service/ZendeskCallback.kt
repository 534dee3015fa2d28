// Stand-in for the Zendesk SDK's callback and error (com.zendesk:support is not served): only the
// members the app calls.
package com.zendesk.service

abstract class ZendeskCallback<T> {
    abstract fun onSuccess(result: T)
    abstract fun onError(error: ErrorResponse?)
}

/** Why a call failed: the HTTP status (0 when the server couldn't be reached) and the reason. */
class ErrorResponse(val status: Int, val reason: String?)
