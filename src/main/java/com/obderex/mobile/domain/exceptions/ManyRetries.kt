package com.obderex.mobile.domain.exceptions

/**
 * Signals too many retries, with a message and an optional cause.
 */
class ManyRetries : Exception {
    constructor(message: String, throwable: Throwable) : super(message, throwable) {}

    constructor(message: String) : super(message) {}
}
