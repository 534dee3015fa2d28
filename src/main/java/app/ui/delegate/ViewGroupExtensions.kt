/*
 * Inflates a layout with this ViewGroup as parent, attaching it only when attachToRoot is true.
 */
package app.ui.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

//extension function to inflate view
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
