package app.ui.dialogs

import android.app.Activity
import app.mvp.login.goToSplashMvpActivity
import com.obderex.mobile.domain.models.AbstractResponse

/**
 * The invalid-session dialog's OK when the caller gave none: the session can't be used any more,
 * so the app starts again from the splash screen, which checks the token and signs in again.
 * The response and the other callbacks are those of the handleResponseError call that showed it.
 */
@Suppress("unused")
class UnauthorizedFallbackAction(
    private val activity: Activity,
    private val dialogManager: DialogManager,
    private val response: AbstractResponse,
    private val okButtonFunction: (() -> Unit)?,
    private val httpConnectionErrorFunction: () -> Unit,
    private val httpServerErrorFunction: () -> Unit,
    private val otherErrorFunction: () -> Unit
) : () -> Unit {
    override fun invoke() = activity.goToSplashMvpActivity()
}
