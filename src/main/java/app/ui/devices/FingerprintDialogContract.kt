package app.ui.devices

import app.device.model.Device
import app.mvp.view.MvpView

interface FingerprintDialogContract : MvpView {
    fun showDevices(devicesFound: List<Device>)
    fun onDialogDismiss()
    fun showDevice(device: Device)
    fun showMessage(message: String)
    fun onDialogShown()
    fun showTitle(message: String)
    /**
     * Despite its name, the parameter is a lambda to run, not a text.
     */
    fun onConfirm(message: () -> Unit)
    fun showError(message: String)
}
