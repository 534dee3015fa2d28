/*
 * A presenter with an untyped view (Any) that takes found Bluetooth devices and checks names.
 */
package app.ui.devices

import android.bluetooth.BluetoothDevice
import app.mvp.presenter.Presenter

interface DeviceScreenView : Presenter<Any> {
    fun isDeviceSaved(name: String): Boolean
    fun onDeviceFound(bluetoothDevice: BluetoothDevice)
}
