package app.ui.profile

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice

interface BirthdateScreenContract : AccountScreen {
    fun onBirthdateSet()
    fun actions(): AddressActions
    fun dialogManager(): DialogManager
    fun showChoice(choice: Choice)
    fun fingerprintDialogManager(): FingerprintDialogManager

    /**
     * The message is an Int id here, not a text.
     */
    fun showMessage(messageId: Int)
}
