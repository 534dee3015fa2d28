/*
 * Connects the add email screen's logic to its activity. refresh passes the caller's block through
 * refreshFragment with the dialog manager. finishWithResult closes the screen and reports whether
 * the account changed.
 */
package app.routers.emails

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ui.dialogs.DialogManager
import app.ui.profile.email.EmailActions
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.AddEmailActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.refreshFragment

class AddEmailRouter(
    private val context: Context,
    private val dialogCustomManager: DialogManager
) : EmailActions{

    private val activity = context as AddEmailActivity

    override fun refresh(block: () -> Unit) {
        // Whether and when block runs is left to refreshFragment.
        activity.refreshFragment(dialogCustomManager) {
            block()
        }
    }


    override fun finishWithResult(accountChanged: Boolean) {
        val returnIntent = Intent()
        // The result is RESULT_OK even when the "AccountChanged" flag is false.
        returnIntent.putExtra("AccountChanged", accountChanged)
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
