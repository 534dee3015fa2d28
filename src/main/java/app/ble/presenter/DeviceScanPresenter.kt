/*
 * Filters Bluetooth scan results down to devices with both a name and an address, wraps each in a
 * Device for the router to select, and checks whether a device is stored by alias in the database.
 */
package app.ble.presenter

import android.bluetooth.BluetoothDevice
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.device.model.Device
import app.mvp.presenter.BasePresenter
import app.ui.devices.DeviceActions
import app.ui.devices.DeviceScreenView
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager

class DeviceScanPresenter(
    private val mRouter: DeviceActions,
    analyticsManager: AnalyticsManager,
    private val dbManager: DevicesDatabaseManager
) : BasePresenter<Any>(), DeviceScreenView {
    override fun onDeviceFound(bluetoothDevice: BluetoothDevice) {
        // A null or empty name or address drops the device without any callback.
        if (bluetoothDevice.name?.isNotEmpty() == true && bluetoothDevice.address?.isNotEmpty() == true) {
            mRouter.selectDevice(Device("", bluetoothDevice.name, bluetoothDevice.address, "BLE"))
        }
    }

    override fun isDeviceSaved(name: String): Boolean {
        // True only when a stored row has this alias.
        return dbManager.getDeviceDao().findByAlias(name) != null
    }

}
