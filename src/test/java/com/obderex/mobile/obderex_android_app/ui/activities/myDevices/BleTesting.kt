package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.Manifest
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the device screens' tests share: the location permission, the Room store, a looper with its clock. */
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

    /** Runs the main looper, moving its clock too (the scans end on delayed messages), until [done]. */
    fun AppDriver.waitFor(seconds: Long = 30, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /** A click a second after the last (SafeClickListener drops quicker ones, and the clock starts near 0). */
    fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        performClick()
    }
}
