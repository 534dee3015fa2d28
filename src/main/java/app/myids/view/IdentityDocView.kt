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
    fun showMyDocument(myDocument: MyProviderDataDocument)

    /** The fingerprint confirmed the [choice] the screen asked it for. */
    fun onSuccess(choice: Choice)
}
