/*
 * Extends AccountScreen with three properties, a confirm action, a dialog manager and a
 * fingerprint dialog manager, plus an onDone callback.
 */
package app.mvp.enrollment

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager

interface AgreementPresenter : AccountScreen {
    val action: AgreementAction
    val dialogCustomManager: DialogManager
    val biometricsManager: FingerprintDialogManager
    fun onDone()
}
