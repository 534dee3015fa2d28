/*
 * Scroller whose next scroll runs for a duration set beforehand: both startScroll overloads ignore
 * any passed duration, use the stored one, then reset it to 150 ms.
 */
package com.obderex.mobile.obderex_android_app.ui.components

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**Scroller whose next scroll uses a configurable duration */
class DurationScroller(
    context: Context,
    interpolator: Interpolator
) : Scroller(
    context,
    interpolator
) {
    /**
     * Applies only to the next scroll; e.g. setDuration(600) makes one scroll take 600 ms and the
     * following one 150 ms.
     */
    private var duration = 150
    fun setDuration(duration: Int) {
        this.duration = duration
    }

    override fun startScroll(
        startX: Int,
        startY: Int,
        dx: Int,
        dy: Int,
        duration: Int
    ) {
        super.startScroll(
            startX,
            startY,
            dx,
            dy,
            this.duration
        )
        this.duration =
            150 // the default duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
        duration = 150 // the default duration
    }
}
