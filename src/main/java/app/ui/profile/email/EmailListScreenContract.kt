package app.ui.profile.email

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager

interface EmailListScreenContract : AccountScreen {
    fun onRefresh()
    fun onEmailsEmpty()
    /**
     * Both arguments are list positions; the order is from, then to.
     */
    fun onEmailSwapped(initialPosition: Int, moveTo: Int)
    fun onEmailRemoved()
    fun onSwapSuccess()
    fun onAddEmailStart()
    fun actions(): EmailListActions
    fun dialogManager(): DialogManager
    fun setRefreshing(isRefreshing: Boolean)

    fun fingerprintDialogManager(): FingerprintDialogManager

}
