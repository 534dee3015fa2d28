/*
 * ViewPager that rejects user touch: it neither intercepts nor consumes touch events and drops any
 * touch listener, so pages change only from code; setPagingEnabled has no effect.
 */
package com.obderex.mobile.obderex_android_app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

internal class EnrollmentViewPager(context: Context, attrs: AttributeSet): ViewPager(context, attrs) {

    override fun setOnTouchListener(l: OnTouchListener?) {
        //TURN OFF TOUCH LISTENER
    }

    override fun onTouchEvent(event: MotionEvent) = false

    override fun onInterceptTouchEvent(event: MotionEvent) = false

    fun setPagingEnabled(enabled: Boolean) {
        //TURN OFF SCROLLING
    }
}
