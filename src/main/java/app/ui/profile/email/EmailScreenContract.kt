package app.ui.profile.email

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager

/** The add-email screen as AddEmailPresenter and its fragments see it. */
interface EmailScreenContract : AccountScreen {
    /**
     * The actions returned here run work once the session is fresh and close the screen.
     */
    fun emailActions(): EmailActions
    fun fingerprintDialogManager(): FingerprintDialogManager
    fun dialogManager(): DialogManager
    /** The fingerprint was recognised: the address is sent. */
    fun saveEmail()
    /** The fingerprint prompt was dismissed. */
    fun onCancel()
    fun onEmailAdded()
    /** AddEmailFragment's send button. */
    fun submitEmail(finalEmailText: String)
    /** VerifyEmailFragment's "done" button. */
    fun showProgress2()
}
