/*
 * Zero-argument callback that calls goToHelpActivity on the held activity with false and the key
 * "REG_changeEmailData".
 */
package app.ui.dialogs

import android.app.Activity
import app.mvp.login.goToHelpActivity

internal class ChangeEmailErrorAction(private val activity: Activity): () -> Unit {
    override fun invoke() {
        activity.goToHelpActivity(false, "REG_changeEmailData")
    }
}
