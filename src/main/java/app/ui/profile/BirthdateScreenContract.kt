package app.ui.profile

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice

/** The delete-account screen as DeleteAccountPresenter sees it. */
interface BirthdateScreenContract : AccountScreen {
    val actions: AddressActions
    val dialogManager: DialogManager
    val biometricsManager: FingerprintDialogManager
    /** The fingerprint confirmed [choice] (BaseOperationActivity's). */
    fun onSendRequested(choice: Choice)
    /** The prompt was dismissed with [code]. */
    fun handleError(code: Int)
    /** The user still owns domains: the account can't be removed. */
    fun showInvalidDialog()
}
