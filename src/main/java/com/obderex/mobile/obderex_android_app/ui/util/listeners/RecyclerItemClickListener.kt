/*
 * Turns touches on a RecyclerView into item clicks. Each intercepted event goes to a
 * GestureDetector that reports true only for the lift of a single tap. The child under that touch
 * and its adapter position then go to the listener. The listener never consumes events, so
 * scrolling and the children's own handling keep working.
 */
package com.obderex.mobile.obderex_android_app.ui.util.listeners

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Handle clicks on recyclerView items. */
class RecyclerItemClickListener(context: Context, private val listener: OnItemClickListener?) :
    RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        // Because of short-circuiting, the detector only sees events that land on a child while a
        // listener is set. The position can be RecyclerView.NO_POSITION for a child that is being
        // removed.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView))
        }
        return false
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {}

    /** The Interface Click listener. */
    interface OnItemClickListener {

        /**
         * On item click.
         *
         * @param view The recyclerview child view.
         * @param position The index on list.
         */
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Only onSingleTapUp returns true, so flings, scrolls and long presses never count as clicks.
     */
    private class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }
}
