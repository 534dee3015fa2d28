package app.ui.profile.email

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager

interface EmailScreenContract : AccountScreen {
    fun onNoEmails()
    fun onEmailsLoaded()
    fun onEmailSelected(email: String)
    fun onEmailDeleted()
    /**
     * The actions returned here wrap work behind a confirmation and toggle loading.
     */
    fun actions(): EmailActions
    fun onEmailSaved()
    fun fingerprintDialogManager(): FingerprintDialogManager
    fun dialogManager(): DialogManager
}
