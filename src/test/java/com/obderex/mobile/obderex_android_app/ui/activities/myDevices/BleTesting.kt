package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.Manifest
import android.content.ComponentName
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the device screens' tests share: the location permission, the UART service, the Room store, a list's rows. */
internal object BleTesting {

    fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Robolectric binds no service by itself: the UartService the screens bind, as the system hands
     * it over. LocalBroadcastManager, a process-wide singleton, would keep the last test's receivers.
     */
    fun serveUart() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val service = Robolectric.buildService(UartService::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(service, UartService::class.java), service.onBind(null))
    }

    fun devices() = DevicesDatabaseManager(RuntimeEnvironment.getApplication()).getDeviceDao()

    fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView
}
