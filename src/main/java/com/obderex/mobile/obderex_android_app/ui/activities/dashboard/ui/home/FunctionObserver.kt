/*
 * Wraps a plain function as a LiveData Observer that forwards each changed value.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val callback: (data: T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
