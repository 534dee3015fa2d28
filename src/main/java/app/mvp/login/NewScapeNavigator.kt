/*
 * Maps the confirm callback of ConfirmAction onto the scape-screen activity's
 * goToSplashMvpActivity, so a ConfirmAction holder needs no reference to the activity.
 */
package app.mvp.login

import app.mvp.enrollment.ConfirmAction
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.scapeScreen.NewScapeScreenActivity

class NewScapeNavigator(private val mContext: NewScapeScreenActivity, dialogCustomManager: DialogManager) : ConfirmAction {

    override fun onConfirm() {
        mContext.goToSplashMvpActivity()
    }
}
