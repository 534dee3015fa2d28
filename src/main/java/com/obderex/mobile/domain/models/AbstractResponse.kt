package com.obderex.mobile.domain.models

import java.io.Serializable

/**
 * Serializable base for responses. hasError is true only when error is non-null and non-empty.
 */
abstract class AbstractResponse : Serializable {

    var error: String? = null

    fun hasError(): Boolean = (error?.isNotEmpty() ?: false)
}
