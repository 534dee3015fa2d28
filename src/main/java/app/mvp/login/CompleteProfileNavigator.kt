/*
 * Turns a dismiss callback into the activity's goToDashboardActivity call, passing
 * isFirstTimeOpened as false.
 */
package app.mvp.login

import app.mvp.enrollment.DismissListener
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.CompleteProfileActivity

class CompleteProfileNavigator(private val mContext: CompleteProfileActivity) : DismissListener {

    override fun dismiss() {
        mContext.goToDashboardActivity(isFirstTimeOpened = false)
    }
}
