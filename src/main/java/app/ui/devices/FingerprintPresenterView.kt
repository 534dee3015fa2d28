package app.ui.devices

import app.device.model.Device
import app.mvp.view.MvpView

/**
 * The whole found list is passed in one call, and single additions arrive through onDeviceAdded.
 */
interface FingerprintPresenterView : MvpView {
    fun showDevices(devicesFound: List<Device>)
    fun onDeviceAdded(device: Device)
}
