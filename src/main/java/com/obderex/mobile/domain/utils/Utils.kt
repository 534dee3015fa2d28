/*
 * Helpers that set the error field of response objects to a fixed code or to an exception's
 * message, blank out placeholder strings, throw ValidationException when a check fails, and read a
 * pin's state from a PinVerification. The DTO helpers change the instance they receive and return
 * that same instance.
 */
package com.obderex.mobile.domain.utils

import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.PinVerification

fun generateBooleanDTOError(e: Exception): BooleanData {
    return generateDTOError(BooleanData(false), e)
}

fun generateConnectionError() = BooleanData(false).apply { error = "CONNECTION_ERROR" }

fun <T : AbstractResponse> generateDTOConnectionError(dto: T): T {
    dto.error = "CONNECTION_ERROR"
    return dto
}

/**
 * A null or empty message gives "SERVER_ERROR"; otherwise the message is copied as is, so a
 * message of "Timeout" sets error to "Timeout".
 */
fun <T : AbstractResponse> generateDTOError(dto: T, e: Exception): T {
    if (e.message.isNullOrEmpty()) {
        dto.error = "SERVER_ERROR"
    } else {
        dto.error = e.message
    }
    return dto
}

fun generateServerError() = BooleanData(false).apply { error = "SERVER_ERROR" }

/**
 * The leading "" + makes the result a non-null String: null, "N/A", "Doesn't apply" and "--" all
 * become "", while "abc" stays "abc".
 */
fun String?.normalize() = "" + when (this) {
    null -> ""
    "N/A" -> ""
    "Doesn't apply" -> ""
    "--" -> ""
    else -> this
}

@Throws(ValidationException::class)
fun require(condition: Boolean, message: String = "") {
    if (!condition) throw ValidationException(message)
}

fun PinVerification.verifyWithParameter(param: String?): Boolean {
    return when {
        // Missing uuid or an empty pins list gives false before the parameter is looked at.
        this.uuid.isNullOrEmpty() -> false
        this.pins.isEmpty() -> false
        // Because of ignoreCase, "ISFINISHED" also matches here. A null param does not match and
        // falls through to the filter.
        param.equals("isFinished", ignoreCase = true) -> this.isFinished
        else -> run {
            // Verification state of the first pin whose field type matches the parameter
            val pins = this.pins.filter { it.fieldType == param }
            if (pins.isNotEmpty()) pins[0].isVerified else false
        }
    }
}
