package app.myids.view

import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice

/** The reported document's screen as its presenter sees it. */
interface MyIdDetailReportedView {
    fun getDialogManager(): DialogManager
    fun getNavigation(): ReportNavigation
    fun getBiometricManager(): FingerprintDialogManager
    fun setChoice(choice: Choice)
}
