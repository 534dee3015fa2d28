package app.ui.devices

import app.device.model.Device
import app.mvp.presenter.Presenter

/**
 * Devices are loaded as a whole and removed one at a time.
 */
interface FingerprintScreenView : Presenter<FingerprintPresenterView> {
    fun loadDevices()
    fun openDevice(device: Device)
    fun removeDevice(device: Device)
    fun onAddDeviceClicked()
    fun onDevicesEmpty()
    fun onExit()
}
