package app.myids.view

import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice

/** The reported document's screen as its presenter sees it. */
interface MyIdDetailReportedView {
    val repository: ReportNavigation
    val analytics: DialogManager
    val biometricManager: FingerprintDialogManager

    /** The fingerprint confirmed the [choice]: the rows marked wrong are reported. */
    fun onAuthSuccess(choice: Choice)
}
