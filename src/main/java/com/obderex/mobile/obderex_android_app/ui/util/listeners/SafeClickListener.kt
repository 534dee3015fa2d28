package com.obderex.mobile.obderex_android_app.ui.util.listeners

import android.os.SystemClock
import android.view.View

/** Ignores clicks that come less than [interval] milliseconds after the last handled one. */
class SafeClickListener(
    private var interval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Dropped clicks don't move the window. With interval 1000 and a click handled at 5000 ms,
        // a click at 5600 is dropped and one at 6000 runs.
        if (SystemClock.elapsedRealtime() - lastClickTime < interval) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
