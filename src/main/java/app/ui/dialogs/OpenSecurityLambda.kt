/*
 * Callback that calls quitApp on the activity it holds.
 */
package app.ui.dialogs

import android.app.Activity
import app.mvp.login.quitApp

class OpenSecurityLambda(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.quitApp()
    }
}
