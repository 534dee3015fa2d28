package app.mvp.enrollment.steps

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.mvp.view.WebViewContract
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice

/**
 * An implementer must satisfy AccountScreen and WebViewContract as well as the members below.
 */
interface BiometricScreenView: AccountScreen, WebViewContract {

    /** Where the login goes on to (EnrollmentLoginNavigator). */
    val navigator: ActionListener
    val sessionStore: DialogManager
    val biometricsManager: FingerprintDialogManager

    /** The token the login produced: the device is linked with it. */
    fun onTokenReceived(token: String)

    /** The fingerprint approved the operation. */
    fun onSendRequested(choice: Choice)

    /** The fingerprint did not approve it (the prompt's code). */
    fun handleError(code: Int)
}
