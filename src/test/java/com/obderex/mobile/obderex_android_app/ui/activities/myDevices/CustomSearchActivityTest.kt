/*
 * Runs a BLE search on CustomSearchActivity against a DoorDevice installed with an RSSI of -42. It
 * checks that the door's name, its address and "Rssi = -42" are listed, then taps the first row
 * and waits for EditDeviceActivity. The intent that opened that screen must carry the door's
 * address in its "device" extra and isNew set to true.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.content.Intent
import app.device.model.Device
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.BleTesting.row
import com.obderex.mobile.stubs.DoorDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search lists the doors in range with their signal; a tap opens the new device's screen. */
@RunWith(RobolectricTestRunner::class)
class CustomSearchActivityTest {

    @Test
    fun findsTheDoorAndATapOpensItsEditScreen() {
        val door = DoorDevice().install(rssi = -42)
        // The location permission and the UART binding are both in place before the driver starts
        // the search screen.
        BleTesting.grantLocation()
        BleTesting.serveUart()
        val app = AppDriver()
        try {
            app.start(Intent(app.context, CustomSearchActivity::class.java))
            assertTrue(app.texts().toString(), app.texts().containsAll(listOf(door.name, door.address, "Rssi = -42")))

            app.tap((app.activity as CustomSearchActivity).binding.newDevices.row(0))
            assertTrue(app.waitFor { app.settle(100).activity is EditDeviceActivity })
            val device = app.activity!!.intent.getSerializableExtra("device") as Device
            assertEquals(door.address, device.address)
            assertTrue(app.activity!!.intent.getBooleanExtra("isNew", false))
        } finally {
            app.close()
        }
    }
}
