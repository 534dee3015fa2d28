package app.myids.view

import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.domain.models.MyProviderDataDocument

/** The validated document's screen as its presenter sees it. */
interface IdentityDocView {
    val validator: IdentityDocActions
    val dialogManager: DialogManager
    val biometricManager: FingerprintDialogManager
    fun showDocument(myDocument: MyProviderDataDocument)
    fun showError(type: Choice)
}
