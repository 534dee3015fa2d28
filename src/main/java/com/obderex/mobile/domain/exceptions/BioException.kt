package com.obderex.mobile.domain.exceptions

/** Reason why an error happened. */
data class BioException(val code: Int, override val message: String) : Throwable()
