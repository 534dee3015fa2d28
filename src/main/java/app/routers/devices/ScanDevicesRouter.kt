/*
 * Binds a router to the scan devices activity; it implements no methods of its own.
 */
package app.routers.devices

import android.content.Context
import app.ui.devices.FingerprintMarker
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.ScanDevicesActivity

class ScanDevicesRouter(context: Context) : FingerprintMarker{

    private val activity = context as ScanDevicesActivity
}
