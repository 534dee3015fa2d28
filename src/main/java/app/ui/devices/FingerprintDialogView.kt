package app.ui.devices

import app.device.model.Device
import app.mvp.presenter.Presenter
import com.obderex.mobile.obderex_android_app.ui.util.helpers.MessageType

/**
 * The presenter of the nearby known devices (ScanDevicesActivity): it loads the stored devices,
 * scans, connects to the one tapped and runs the secure commands.
 */
interface FingerprintDialogView : Presenter<FingerprintDialogContract> {
    fun onClick(device: Device)
    fun loadSavedDevices()
    fun startScan()
    fun stopScan()
    fun setScanning(scanning: Boolean)
    fun pauseBluetooth()
    fun dismissDialog()
    fun handleResponse()
    /**
     * As an interface default, MessageType.INFO applies to every implementation and cannot be
     * changed in an override.
     */
    fun showMessage(message: String, type: MessageType = MessageType.INFO)
}
