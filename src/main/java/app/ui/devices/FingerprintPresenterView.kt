package app.ui.devices

import app.device.model.Device
import app.mvp.view.MvpView

/**
 * The whole stored list is passed in one call, and single removals arrive through onDeviceDeleted.
 */
interface FingerprintPresenterView : MvpView {
    fun showDevices(list: List<Device>)
    fun onDeviceDeleted(device: Device)
}
