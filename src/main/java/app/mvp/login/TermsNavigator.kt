/*
 * Forwards the terms screen's agreement actions: the checkbox state goes to the activity's
 * goToEnterEmailPhoneActivity, while accept and decline close the activity with RESULT_OK or
 * RESULT_CANCELED for its caller, sliding down.
 */
package app.mvp.login

import android.app.Activity
import app.mvp.enrollment.AgreementActions
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.termsOfService.TermsOfServiceActivity

class TermsNavigator(private val mContext: TermsOfServiceActivity, dialogCustomManager: DialogManager) : AgreementActions {

    override fun setChecked(checked: Boolean) {
        mContext.goToEnterEmailPhoneActivity(checked)
    }

    override fun onAccept() {
        mContext.setResult(Activity.RESULT_OK)
        mContext.finishAfterTransition()
        // The override comes right after finishAfterTransition so that it applies to this exit;
        // both paths use the same slide-down pair.
        mContext.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    override fun onDecline() {
        mContext.setResult(Activity.RESULT_CANCELED)
        mContext.finishAfterTransition()
        mContext.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }
}
