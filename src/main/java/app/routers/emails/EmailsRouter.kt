/*
 * Drives the emails screen. It toggles the activity's loading indicator, runs refreshes through
 * refreshFragment with the dialog manager, and opens the add and edit email screens. It closes
 * with an "AccountChanged" result in the same form as the other email routers.
 */
package app.routers.emails

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.mvp.login.goToAddEmail
import app.mvp.login.goToEditEmails
import app.ui.dialogs.DialogManager
import app.ui.profile.email.EmailListPresenterActions
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.EmailsActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.refreshFragment
import com.obderex.mobile.domain.models.Email

class EmailsRouter(
    private val context: Context,
    private val dialogCustomManager: DialogManager
) : EmailListPresenterActions{

    val activity = context as EmailsActivity

    override fun setLoading(isLoading: Boolean) {
        // true shows the indicator and false hides it, so each call maps to exactly one of the
        // two.
        if (isLoading) activity.showLoading() else activity.hideLoading()
    }

    override fun refresh(block: () -> Unit) {
        activity.refreshFragment(dialogCustomManager) {
            block()
        }
    }

    override fun addNewEmail(emailList: ArrayList<String>) {
        // The add email screen starts inside the refreshFragment callback, not right away, and
        // receives the current list of addresses.
        activity.refreshFragment(dialogCustomManager) {
            activity.goToAddEmail(emailList)
        }
    }

    override fun showEmails(emailList: List<Email>) {
        // The edit screen opens at once, with no refresh around it.
        activity.goToEditEmails(emailList)
    }

    override fun finishWithResult(accountChanged: Boolean) {
        val returnIntent = Intent()
        // RESULT_OK is set in every case, so the boolean alone carries whether anything changed.
        returnIntent.putExtra("AccountChanged", accountChanged)
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
