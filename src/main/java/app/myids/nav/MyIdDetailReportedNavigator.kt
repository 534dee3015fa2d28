/*
 * Implements ReportNavigation for MyIdDetailReportedActivity by returning RESULT_OK with no data
 * and closing the activity with a left-slide animation.
 */
package app.myids.nav

import android.app.Activity
import app.myids.view.ReportNavigation
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailReportedActivity

///////////////// MY IDS /////////////////

class MyIdDetailReportedNavigator(
    private val activity: MyIdDetailReportedActivity
) : ReportNavigation {

    override fun finishWithSuccess() {
        activity.setResult(Activity.RESULT_OK)
        activity.finishAfterTransition()
        // Called right after the finish request so that this slide pair is used in place of the
        // default exit animation.
        activity.overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_left
        )
    }
}
