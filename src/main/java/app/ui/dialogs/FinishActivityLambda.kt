/*
 * Callback that finishes the activity it was constructed with.
 */
package app.ui.dialogs

import android.app.Activity

class FinishActivityLambda(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
