/*
 * Extends AccountScreen with getters for a confirm action, a dialog manager and a fingerprint
 * dialog manager. It adds callbacks for blocked or denied operations and for validate, report and
 * close.
 */
package app.mvp.enrollment

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager

interface MyIdsPresenter : AccountScreen {
    fun onOperationBlocked()
    fun onOperationDenied()
    fun getConfirmAction(): ConfirmAction
    fun getDialogCustomManager(): DialogManager
    fun getBiometricsManager(): FingerprintDialogManager
    fun onValidate()
    fun onReport()
    fun onClose()
}
