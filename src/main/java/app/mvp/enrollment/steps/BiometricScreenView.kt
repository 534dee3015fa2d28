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

    /**
     * The dialog helpers are reached through accessors, and the interface does not promise the
     * same instance on each call.
     */
    fun dialogManager(): DialogManager
    fun actionListener(): ActionListener
    fun fingerprintDialogManager(): FingerprintDialogManager
    fun showEmail(email: String)
    /**
     * Choice is the same helper type used by AddressScreenView.setChoice and
     * BirthdateScreenContract.showChoice.
     */
    fun setChoice(aux: Choice)
    fun showError(messageId: Int)
}
