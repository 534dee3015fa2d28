/*
 * Implements MyIdsViewModel by forwarding each call to a helper on MyIdsActivity, always passing
 * the shared dialog manager. refresh runs the caller's block inside refreshFragment, showInfo
 * opens image previews, openDocumentDetail opens the finished-document detail and shareDocument
 * opens the validated-document detail.
 */
package app.myids.nav

import app.mvp.login.goToDocumentDetailFinished
import app.mvp.login.goToDocumentDetailValidated
import app.mvp.login.goToPreviewImages
import app.myids.view.MyIdsViewModel
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdsActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.refreshFragment

class MyIdsNavigator(
    private val activity: MyIdsActivity,
    private val dialogManager: DialogManager
) : MyIdsViewModel {

    override fun refresh(block: () -> Unit) {
        activity.refreshFragment(dialogManager) {
            block()
        }
    }

    override fun showInfo() {
        activity.goToPreviewImages(dialogManager)
    }

    override fun openDocumentDetail(idDocument: String) {
        activity.goToDocumentDetailFinished(idDocument, dialogManager)
    }

    override fun shareDocument(idDocument: String) {
        activity.goToDocumentDetailValidated(idDocument, dialogManager)
    }
}
