/*
 * Adapts a plain Kotlin lambda into a LiveData Observer that forwards each value.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.help

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val callback: (T)-> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        callback(t)
    }

}
