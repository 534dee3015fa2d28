/*
 * Sends a device chosen on the custom search screen on to the device editor.
 */
package app.routers.devices

import android.content.Context
import app.device.model.Device
import app.mvp.login.goToEditDevice
import app.ui.devices.DeviceActions
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.CustomSearchActivity

class CustomSearchRouter(context: Context) : DeviceActions{

    /**
     * The cast throws ClassCastException unless the given context is a CustomSearchActivity.
     */
    private val activity = context as CustomSearchActivity

    override fun selectDevice(bluetoothDevice: Device) {
        activity.goToEditDevice(bluetoothDevice, true)
    }
}
