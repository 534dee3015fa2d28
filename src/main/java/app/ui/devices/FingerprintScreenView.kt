package app.ui.devices

import app.device.model.Device
import app.mvp.presenter.Presenter

/**
 * Devices are shown and removed one at a time, unlike showDevices in FingerprintPresenterView.
 */
interface FingerprintScreenView : Presenter<FingerprintPresenterView> {
    fun showDevice(device: Device)
    fun removeDevice(device: Device)
    fun onCancel()
    fun onRetry()
    fun onScanStopped()
}
