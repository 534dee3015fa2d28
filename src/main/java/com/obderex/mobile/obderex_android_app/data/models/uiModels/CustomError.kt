/*
 * Models UI-facing errors as a closed set of five payload-free singletons plus LibraryCall, which
 * pairs a response with handlers per failure category.
 */
package com.obderex.mobile.obderex_android_app.data.models.uiModels

import com.obderex.mobile.domain.models.AbstractResponse

sealed class CustomError {
    object Root : CustomError()

    object OperationError : CustomError()

    object BlockedByFilter : CustomError()

    object ManyRetries : CustomError()

    object ResetUser : CustomError()

    /**
     * Every handler defaults to an empty lambda, so callers pass only the categories they react
     * to.
     */
    data class LibraryCall(
        val abstractResponse: AbstractResponse,
        val invalidTokenFunction: () -> Unit = {},
        val httpConnectionErrorFunction: () -> Unit = {},
        val httpServerErrorFunction: () -> Unit = {},
        val otherErrorFunction: () -> Unit = {}
    ) : CustomError()
}
