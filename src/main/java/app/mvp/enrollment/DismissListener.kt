/*
 * Single dismiss callback, exposed by DetailPresenterView as its dismissListener.
 */
package app.mvp.enrollment

interface DismissListener {
    fun dismiss()
}
