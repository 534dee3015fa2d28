/*
 * Generic callback that gets either a typed value on success or a throwable on failure.
 */
package com.obderex.mobile.domain.models

interface PollingListener<T> {
    fun onSuccess(value: T)
    fun onError(throwable: Throwable)
}
