/*
 * Ends the enrollment login activity on either login outcome: success and cancel both just call
 * finish, with no result set.
 */
package app.navigation.enrollment

import app.mvp.enrollment.steps.ActionListener
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentLoginActivity

class EnrollmentLoginNavigator(private val mContext: EnrollmentLoginActivity, dialogCustomManager: DialogManager) : ActionListener {

    override fun onLoginSuccess() {
        mContext.finish()
    }

    override fun onLoginCancel() {
        mContext.finish()
    }
}
