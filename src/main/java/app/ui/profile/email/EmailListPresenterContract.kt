package app.ui.profile.email

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.domain.models.Email

interface EmailListPresenterContract : AccountScreen{
    fun actions(): EmailListPresenterActions
    fun dialogManager(): DialogManager
    fun showEmpty()
    /**
     * This takes a List, unlike EmailListScreenView.showEmails, which takes an ArrayList.
     */
    fun showEmails(emails: List<Email>)
    fun fingerprintDialogManager(): FingerprintDialogManager

    fun onDeleteAll()
}
