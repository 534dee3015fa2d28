/*
 * Serves the email editing screen. refresh runs the caller's work through refreshFragment with the
 * shared dialog manager. finishWithResult ends the activity with a result the previous screen can
 * read.
 */
package app.routers.emails

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ui.dialogs.DialogManager
import app.ui.profile.email.EmailListActions
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.EditEmailsActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.refreshFragment

class EditEmailsRouter(
    private val context: Context,
    private val dialogCustomManager: DialogManager
) : EmailListActions{

    private val activity = context as EditEmailsActivity

    override fun refresh(block: () -> Unit) {
        // The block is only wrapped here; refreshFragment decides when it runs.
        activity.refreshFragment(dialogCustomManager) {
            block()
        }
    }


    override fun finishWithResult(accountChanged: Boolean) {
        val returnIntent = Intent()
        // The caller tells a changed account from an unchanged one by this boolean, not by the
        // result code.
        returnIntent.putExtra("AccountChanged", accountChanged)
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
