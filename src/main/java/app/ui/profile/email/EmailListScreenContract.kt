package app.ui.profile.email

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager

/** The edit-emails screen as EditEmailsPresenter sees it. */
interface EmailListScreenContract : AccountScreen {
    val actions: EmailListActions
    val dialogManager: DialogManager
    val fingerprintDialogManager: FingerprintDialogManager
    fun refreshList()
    fun refreshEmails()
    /**
     * Both arguments are list positions; the order is from, then to.
     */
    fun onEmailMoved(fromPosition: Int, toPosition: Int)
    fun updateAddButton(visible: Boolean)
    fun exitScreen()
    /** The fingerprint was recognised: the list is saved. */
    fun onAddEmail()
    fun onEmailsUpdated()
}
