/*
 * Saves one device through the DAO before NewMyDevicesActivity starts, so the list shows its
 * alias, name and address. A long press on row 0 must show "Item borrado", empty the store and
 * remove the alias from the screen.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.content.Intent
import app.device.model.Device
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.BleTesting.row
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stored devices are listed; a long press deletes one. */
@RunWith(RobolectricTestRunner::class)
class NewMyDevicesActivityTest {

    @Test
    fun longPressDeletesTheDevice() {
        val app = AppDriver()
        try {
            BleTesting.devices().save(Device("Portal", "UPD_DOOR_1", "AA:BB:CC:DD:EE:01", "BLE", "cert"))
            val screen = app.start(Intent(app.context, NewMyDevicesActivity::class.java)).activity as NewMyDevicesActivity
            assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Portal", "UPD_DOOR_1", "AA:BB:CC:DD:EE:01")))

            // performLongClick runs the row's long-click handler directly, without going through
            // the driver's tap.
            screen.binding.devicesRecyclerView.row(0).performLongClick()
            assertTrue(app.waitFor { "Item borrado" in app.texts() })
            assertTrue(BleTesting.devices().getAll().isEmpty())
            assertTrue("Portal" !in app.texts())
        } finally {
            app.close()
        }
    }
}
