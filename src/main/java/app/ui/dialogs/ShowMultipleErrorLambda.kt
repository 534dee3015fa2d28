/*
 * Callback that calls goToHelpActivity on its activity with true and "mutiple_error_add".
 */
package app.ui.dialogs

import android.app.Activity
import app.mvp.login.goToHelpActivity

class ShowMultipleErrorLambda(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.goToHelpActivity(true, "mutiple_error_add")
    }

}
