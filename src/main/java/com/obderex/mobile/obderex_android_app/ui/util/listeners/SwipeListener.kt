/*
 * Detects horizontal flings and turns them into onSwipeRight or onSwipeLeft calls for subclasses
 * to override. Touch events reach the private detector either through onTouch, when the class is
 * set as a View.OnTouchListener, or through handleTouchEvent, for callers that forward events
 * themselves.
 */
package com.obderex.mobile.obderex_android_app.ui.util.listeners

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class SwipeListener : View.OnTouchListener {

    private val gestureDetector = GestureDetector(GestureListener())

    fun handleTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Both thresholds use MotionEvent units: pixels for distance and pixels per second for
         * velocity.
         */
        private val minDistance = 100
        private val minVelocity = 100

        /**
         * Returning true for the down event makes onTouch report it as consumed, so the view keeps
         * delivering the rest of the gesture even when it is not clickable.
         */
        override fun onDown(e: MotionEvent) = true

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            try {

                val yDiff = e2.y - e1.y
                val xDiff = e2.x - e1.x

                // For example, 150 px right and 40 px down at 300 px/s passes every check and
                // calls onSwipeRight, while an 80 px move, or one that is mostly vertical, is
                // ignored.
                if (Math.abs(xDiff) > Math.abs(yDiff) && Math.abs(xDiff) > minDistance && Math.abs(
                        velocityX
                    ) > minVelocity
                ) {
                    if (xDiff > 0) {
                        onSwipeRight()
                    } else {
                        onSwipeLeft()
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Returns false even when a swipe fired, so the fling's final event is reported as not
            // consumed.
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            handleTouchEvent(e)
            return true
        }
    }
}
