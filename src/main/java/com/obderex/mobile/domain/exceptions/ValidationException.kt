package com.obderex.mobile.domain.exceptions

/**
 * Signals failed validation, with a message and an optional cause.
 */
class ValidationException : Exception {
    constructor(message: String, throwable: Throwable) : super(message, throwable) {}

    constructor(message: String) : super(message) {}
}
