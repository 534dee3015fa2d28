package com.obderex.mobile.obderex_android_app.ui.activities.myPlaces

import androidx.lifecycle.Observer

// Función de Kotlin envuelta como Observer (SAM)
internal class FunctionObserver(
    private val callback: (obj: Any?) -> Unit
) : Observer<Any?> {
    /**
     * Forwards every emitted value to the callback unchanged, including null.
     */
    override fun onChanged(obj: Any?) = callback(obj)
}
