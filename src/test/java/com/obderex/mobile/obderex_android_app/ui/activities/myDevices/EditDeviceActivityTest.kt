/*
 * Opens EditDeviceActivity for a new device built from the installed door's name and address,
 * types an alias and taps save, then waits for the screen to finish. The one stored row must hold
 * the alias, the address and the door's certificate. The door must have logged exactly one
 * command, EXCH_CERTS.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.content.Intent
import app.device.model.Device
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.stubs.DoorDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saving a new door connects to it, swaps keys (EXCH_CERTS) and stores it with the door's. */
@RunWith(RobolectricTestRunner::class)
class EditDeviceActivityTest {

    @Test
    fun savingANewDoorExchangesKeysAndStoresIt() {
        val door = DoorDevice().install()
        BleTesting.grantLocation()
        BleTesting.serveUart()
        val app = AppDriver()
        try {
            val intent = Intent(app.context, EditDeviceActivity::class.java)
                .putExtra("device", Device("", door.name, door.address, "BLE")).putExtra("isNew", true)
            val screen = app.start(intent).activity as EditDeviceActivity
            screen.binding.aliasText.text.setText("Portal")
            app.tap(screen.binding.btnSave)

            assertTrue(app.waitFor(60) { screen.isFinishing })
            // single() fails if the save stored no device or more than one.
            val stored = BleTesting.devices().getAll().single()
            // The three fields are compared as one list, so a failure shows every stored value
            // together.
            assertEquals(listOf("Portal", door.address, DoorDevice.CERTIFICATE), listOf(stored.alias, stored.address, stored.pKey))
            assertEquals(listOf("EXCH_CERTS"), door.log)
        } finally {
            app.close()
        }
    }
}
