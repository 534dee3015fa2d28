package app.ui.devices

import app.device.model.Device
import app.mvp.presenter.Presenter

/**
 * The type argument is FingerprintScreenContract.
 */
interface DeviceScreenContract : Presenter<FingerprintScreenContract> {
    fun showDevice(device: Device)
    /**
     * deviceName may be null, so implementers have to handle a device that has no name.
     */
    fun updateDevice(deviceName: String?, isFingerprintEnabled: Boolean)
    fun startScan()
}
