/*
 * Implements IdentityDocActions for MyIdDetailValidatedActivity. One path closes the screen with a
 * RESULT_OK result, and the other opens the reported-document detail for a given document. The
 * dialog manager is only passed on to that navigation helper.
 */
package app.myids.nav

import android.app.Activity
import android.content.Intent
import app.mvp.login.goToDocumentDetailReported
import app.myids.view.IdentityDocActions
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailValidatedActivity
import com.obderex.mobile.domain.models.MyProviderDataDocument

///////////////// MY IDS /////////////////

class MyIdDetailValidatedNavigator(
    private val activity: MyIdDetailValidatedActivity,
    private val dialogManager: DialogManager
) : IdentityDocActions {

    override fun finishWithSuccess() {
        val intent = Intent()
        // Set before setResult so that the extra travels back in the result Intent. Changing the
        // key or value changes what the receiving screen reads.
        intent.putExtra("fromActivity", 6)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finishAfterTransition()
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun openDocument(documentData: MyProviderDataDocument, idDocument: String) {
        activity.goToDocumentDetailReported(documentData, idDocument, dialogManager)
    }
}
