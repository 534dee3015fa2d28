package app.ui.devices

import app.device.model.Device
import app.mvp.presenter.Presenter

/**
 * The type argument is FingerprintScreenContract.
 */
interface DeviceScreenContract : Presenter<FingerprintScreenContract> {
    /** Saves [alias] on the device after its keys are exchanged; [isNew] inserts rather than updates. */
    fun saveDevice(alias: String, isNew: Boolean)
    fun setDevice(device: Device)
    fun disconnect()
}
