/*
 * Wraps a boolean result together with an error; while hasError() is true, isSuccessful and
 * isFailure both return false.
 */
package com.obderex.mobile.domain.models

data class BooleanData(
    var data: Boolean = false
) : AbstractResponse() {

    fun isSuccessful(): Boolean = !hasError() && data

    fun isFailure(): Boolean = !hasError() && !data

    override fun toString(): String = data.toString() + if (hasError()) ", error='$error'"
    else ""

    constructor(error: String?) : this() {
        this.error = error
    }
}
