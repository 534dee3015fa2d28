/*
 * Callback whose invoke delegates to a private helper, which calls goToFingerprintPreferences on
 * the held activity.
 */
package app.ui.dialogs

import android.app.Activity
import app.mvp.login.goToFingerprintPreferences

internal class FingerprintSettingsAction(private val activity: Activity): () -> Unit {
    override fun invoke() {
        openFingerprintSettings()
    }

    private fun openFingerprintSettings() {
        activity.goToFingerprintPreferences()
    }
}
