/*
 * Zero-argument callback that, when invoked, calls goToSplashMvpActivity on the held activity.
 */
package app.ui.dialogs

import android.app.Activity
import app.mvp.login.goToSplashMvpActivity
import com.obderex.mobile.domain.models.AbstractResponse

internal class FingerprintSetupAction(
    private val activity: Activity,
    dialogManager: DialogManager,
    response: AbstractResponse,
    private val action2: (() -> Unit)?,
    private val action3: () -> Unit,
    private val action4: () -> Unit,
    private val action5: () -> Unit
): () -> Unit {
    /**
     * Of all the constructor arguments, only activity is read here, so the other callbacks are not
     * run by this call.
     */
    override fun invoke() {
        activity.goToSplashMvpActivity()
    }
}
