package app.ui.devices

import app.device.model.Device

/**
 * This shares onStart with FingerprintActions, and the two types are unrelated.
 */
interface FingerprintPresenterActions {
    fun onDeviceSelected(device: Device)
    fun onStart()
}
