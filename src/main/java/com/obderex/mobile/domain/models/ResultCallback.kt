/*
 * Generic callback that gets either a typed value on success or an error response object.
 */
package com.obderex.mobile.domain.models

interface ResultCallback<T> {
    fun success(value: T)
    fun error(response: com.obderex.mobile.domain.models.AbstractResponse)
}
