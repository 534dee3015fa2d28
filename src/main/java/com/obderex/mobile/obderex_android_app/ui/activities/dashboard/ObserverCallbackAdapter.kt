package com.obderex.mobile.obderex_android_app.ui.activities.dashboard

import androidx.lifecycle.Observer

/**
 * A SAM (single-abstract-method) adapter class that converts a 1-parameter lambda into an
 * object that can be used as a [Observer] callback.
 */
internal class ObserverCallbackAdapter<T>(private val callback: (T) -> Unit) : Observer<T> {

    /**
     * Forwards each value unchanged to the lambda, including null when T is nullable.
     */
    override fun onChanged(value: T) {
        return callback.invoke(value)
    }
}
