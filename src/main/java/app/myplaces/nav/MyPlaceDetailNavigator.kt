/*
 * Closes MyPlaceDetailActivity with RESULT_OK and an empty result Intent.
 */
package app.myplaces.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.mvp.enrollment.ResultNavigator
import com.obderex.mobile.obderex_android_app.ui.activities.myPlaces.MyPlaceDetailActivity

class MyPlaceDetailNavigator(context: Context) : ResultNavigator {
    /**
     * The cast throws ClassCastException at construction unless the context is a
     * MyPlaceDetailActivity.
     */
    private val activity: AppCompatActivity = context as MyPlaceDetailActivity

    override fun finishWithResult() {
        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
    }
}
