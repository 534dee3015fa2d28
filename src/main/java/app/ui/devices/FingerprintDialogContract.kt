/*
 * The scanning view: scan indicator on and off, the found list, one-device updates, and messages.
 */
package app.ui.devices

import app.device.model.Device
import app.mvp.view.MvpView

interface FingerprintDialogContract : MvpView {
    fun showDevices(devicesFound: List<Device>)
    fun hideScanning()
    fun updateDevice(device: Device)
    fun showSuccess(message: String)
    fun showScanning()
    fun showErrorMessage(message: String)
    /**
     * Takes a callback, not text, despite the parameter's name.
     */
    fun afterVerification(message: () -> Unit)
    fun showError(message: String)
}
