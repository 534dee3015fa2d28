/*
 * Sets up a door paired with the app's BLE public key and stored with its certificate, then opens
 * ScanDevicesActivity and taps the door. With a good signature, a fingerprint prompt and then an
 * open-door button follow, and the door logs TEST_SECURE_REQUEST then OPEN_DOOR. With a wrong
 * signature, the error text is shown, no prompt appears and OPEN_DOOR is never sent.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.content.Intent
import android.widget.Button
import app.device.model.Device
import com.obderex.mobile.data.repository.BleRepository
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.BleTesting.row
import com.obderex.mobile.stubs.DoorDevice
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

/** A known door in range is tapped, proves itself by its signature, and opens after the fingerprint. */
@RunWith(RobolectricTestRunner::class)
class ScanDevicesActivityTest {

    /** The door paired and stored as EditDeviceActivityTest leaves it, then the screen with the door tapped. */
    private fun tapDoor(door: DoorDevice): AppDriver {
        BleTesting.grantLocation()
        BleTesting.serveUart()
        val app = AppDriver()
        // pairedWith hands the door the public key held by the app's BleRepository, fetched
        // through an anonymous KoinComponent.
        door.install().pairedWith(object : KoinComponent {}.get<BleRepository>().getBLEPublicKeyByteArray())
        // The stored row uses the door's own name and address, so the scan can match the door in
        // range to this record.
        BleTesting.devices().save(Device("Portal", door.name, door.address, "BLE", DoorDevice.CERTIFICATE))
        app.start(Intent(app.context, ScanDevicesActivity::class.java))
        // Waits until no dialog is up and the stored alias is listed, so the tap lands on the
        // door's row.
        assertTrue(app.waitFor { app.dialog == null && "Portal" in app.texts() })
        app.tap((app.activity as ScanDevicesActivity).binding.rvDevices.row(0))
        return app
    }

    @Test
    fun opensTheDoorAfterItsSignatureAndTheFingerprint() {
        val door = DoorDevice()
        val app = tapDoor(door)
        try {
            assertTrue(app.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null })
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            assertTrue(app.waitFor { app.dialog?.findViewById<Button>(R.id.btnOpenDoor) != null })
            app.tap(app.dialog!!.findViewById<Button>(R.id.btnOpenDoor))

            assertTrue(app.waitFor { "¡Ábrete sésamo!" in app.texts() })
            // Exact list equality: the secure request comes before the open command, and nothing
            // else was sent.
            assertTrue(door.log.toString(), door.log == listOf("TEST_SECURE_REQUEST", "OPEN_DOOR"))
        } finally {
            app.close()
        }
    }

    @Test
    fun aDoorSigningWithAnotherKeyIsRefused() {
        val door = DoorDevice(wrongSignature = true)
        val app = tapDoor(door)
        try {
            assertTrue(app.waitFor { "Error al enviar comando: No esta verificado" in app.texts() })
            // Both hold together: no fingerprint was asked for and the door never received the
            // open command.
            assertTrue(ShadowBiometricPrompt.getCurrentPrompt() == null && "OPEN_DOOR" !in door.log)
        } finally {
            app.close()
        }
    }
}
