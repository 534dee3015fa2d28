/*
 * Maps the confirm callback of AgreementAction onto the third-party handling activity's
 * onLoginFinished, the only action this navigator exposes.
 */
package app.mvp.login

import app.mvp.enrollment.AgreementAction
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.thirdPartyAppHandle.ThirdPartyAppHandleActivity

class ThirdPartyNavigator(private val mContext: ThirdPartyAppHandleActivity, dialogCustomManager: DialogManager) : AgreementAction {

    override fun onConfirm() {
        mContext.onLoginFinished()
    }
}
