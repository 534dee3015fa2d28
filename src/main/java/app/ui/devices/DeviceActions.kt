/*
 * Passes one chosen Device onward through a single callback.
 */
package app.ui.devices

import app.device.model.Device

interface DeviceActions {
    fun selectDevice(bluetoothDevice: Device)
}
