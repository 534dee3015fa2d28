package com.obderex.mobile.obderex_android_app.ui.activities.myPlaces

import androidx.lifecycle.Observer

// Kotlin function wrapped as a SAM androidx.lifecycle.Observer
internal class ValueCallbackObserver(
    private val callback: (obj: Any?) -> Unit
) : Observer<Any?> {
    /**
     * Passes each emitted value straight to the callback, null included.
     */
    override fun onChanged(obj: Any?) = callback(obj)
}
