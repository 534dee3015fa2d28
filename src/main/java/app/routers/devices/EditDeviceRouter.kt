/*
 * Closes the edit device screen on request by finishing the activity it was built with.
 */
package app.routers.devices

import android.content.Context
import app.ui.devices.FingerprintActions
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.EditDeviceActivity

class EditDeviceRouter(context: Context) : FingerprintActions{

    /**
     * Any context other than an EditDeviceActivity throws here.
     */
    private val activity = context as EditDeviceActivity

    override fun finish() {
        activity.finish()
    }
}
