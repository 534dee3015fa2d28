package app.ui.profile

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager

interface ProfileScreenContract : AccountScreen {
    fun onAddressUpdated()
    fun showEmails()
    fun loadPersonalInfo()
    fun onEditAddress()

    fun dialogManager(): DialogManager
    fun showErrorMessage()
    /**
     * The listener returned here gets either a cancellation or a chosen Address.
     */
    fun actions(): AddressListener
    fun fingerprintDialogManager(): FingerprintDialogManager
}
