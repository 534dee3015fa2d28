/*
 * Handles navigation for the device list screen. It starts the custom search screen and hands a
 * chosen device to the device editor with false as the second argument. It finishes the list
 * activity when asked to close.
 */
package app.routers.devices

import android.content.Context
import android.content.Intent
import app.device.model.Device
import app.mvp.login.goToEditDevice
import app.ui.devices.FingerprintPresenterActions
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.CustomSearchActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.NewMyDevicesActivity

class NewMyDevicesRouter(context: Context) : FingerprintPresenterActions{

    /**
     * The cast binds the router to a NewMyDevicesActivity, and any other context throws.
     */
    private val activity = context as NewMyDevicesActivity

    override fun openCustomSearch() {
        val intent = Intent(activity, CustomSearchActivity::class.java)
        activity.startActivity(intent)
    }

    override fun openDevice(device: Device) {
        activity.goToEditDevice(device, false)
    }

    /**
     * Leaving the list ends the screen; nothing is handed back to the caller.
     */
    override fun close() {
        activity.finish()
    }
}
