package app.ui.devices

import app.device.model.Device

/**
 * The list screen's navigation: the search, one device's edit screen, and leaving.
 */
interface FingerprintPresenterActions {
    fun openCustomSearch()
    fun openDevice(device: Device)
    fun close()
}
