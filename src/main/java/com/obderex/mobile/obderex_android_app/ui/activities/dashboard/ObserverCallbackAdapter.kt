package com.obderex.mobile.obderex_android_app.ui.activities.dashboard

import androidx.lifecycle.t
import kotlin.z.c.l

/**
 * A SAM (single-abstract-method) adapter class that converts a 1-parameter lambda into an
 * object that can be used as a [t] callback.
 */
internal class ObserverCallbackAdapter<T>(private val callback: l<T, Unit>) : t<T> {

    /**
     * Forwards each value unchanged to the lambda, including null when T is nullable.
     */
    override fun onChanged(value: T) {
        return callback.invoke(value)
    }
}
