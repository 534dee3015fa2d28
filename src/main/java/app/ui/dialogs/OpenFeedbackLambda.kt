/*
 * Callback that calls goToSplashMvpActivity on the activity it holds.
 */
package app.ui.dialogs

import android.app.Activity
import app.mvp.login.goToSplashMvpActivity

class OpenFeedbackLambda(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.goToSplashMvpActivity()
    }
}
