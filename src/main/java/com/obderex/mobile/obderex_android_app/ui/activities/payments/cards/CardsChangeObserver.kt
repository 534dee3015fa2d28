package com.obderex.mobile.obderex_android_app.ui.activities.payments.cards

import androidx.lifecycle.Observer

// Kotlin function wrapped as a SAM androidx.lifecycle.Observer
internal class CardsChangeObserver(
    private val callback: (obj: Any?) -> Unit
) : Observer<Any?> {
    /**
     * Every change, null included, goes directly to the callback.
     */
    override fun onChanged(obj: Any?) = callback(obj)
}
