package app.ui.profile.email

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.domain.models.Email

/** The emails list screen as EmailsPresenter sees it. */
interface EmailListPresenterContract : AccountScreen {
    val actions: EmailListPresenterActions
    val dialogManager: DialogManager
    val fingerprintDialogManager: FingerprintDialogManager
    /**
     * This takes a List, unlike EmailListScreenView.showEmails, which takes an ArrayList.
     */
    fun showEmails(emails: List<Email>)
    /** Below the maximum number of emails: the add button shows. */
    fun showCanAddEmail()
    fun showCannotAddEmail()
}
