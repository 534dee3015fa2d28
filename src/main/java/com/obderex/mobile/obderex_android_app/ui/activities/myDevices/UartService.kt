package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import java.util.UUID

/**
 * The bound service that holds the GATT link to one door device's UART (the Nordic UART service:
 * the app writes to RX, the device answers through TX notifications). BleUartManager binds it,
 * frames the commands and reassembles the replies; this service only moves bytes and reports each
 * GATT event as a local broadcast whose action is one of its companion's, which BleUartManager's
 * receiver listens for.
 */
class UartService : Service() {

    /** What bindService hands BleUartManager: this service itself, in the same process. */
    inner class LocalBinder : Binder() {
        val service: UartService
            get() = this@UartService
    }

    private val binder = LocalBinder()
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bluetoothGatt: BluetoothGatt? = null

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(gattConnected())
                // The UART characteristics are known only once discovery ends
                // (ACTION_GATT_SERVICES_DISCOVERED).
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(gattDisconnected())
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(servicesDiscovered())
            } else {
                myLog("UartService", "onServicesDiscovered received: $status")
            }
        }

        // One notification of TX is one packet of the device's reply. The newer overload
        // (API 33) calls this one by default.
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            broadcast(dataAvailable(), characteristic.value)
        }

        // BleUartManager sends its next 20-byte chunk only once the previous one is written.
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            broadcast(dataWrite())
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            broadcast(mtuChanged())
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onUnbind(intent: Intent?): Boolean {
        close()
        return super.onUnbind(intent)
    }

    /** False when the device has no Bluetooth; BleUartManager then finishes its screen. */
    fun initialize(): Boolean {
        val manager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? ?: return false
        bluetoothAdapter = manager.adapter
        return bluetoothAdapter != null
    }

    /**
     * Opens a GATT link to [address]; the outcome arrives later as ACTION_GATT_CONNECTED. An error
     * (no adapter, no address) is returned at once, for the screen to show.
     */
    fun connect(address: String?): BooleanData {
        val adapter = bluetoothAdapter
        if (adapter == null || address.isNullOrEmpty()) {
            return BooleanData("BluetoothAdapter not initialized or unspecified address.")
        }
        // A link left from an earlier command is dropped before the new one.
        bluetoothGatt?.close()
        bluetoothGatt = adapter.getRemoteDevice(address).connectGatt(this, false, gattCallback)
        return if (bluetoothGatt != null) BooleanData(true) else BooleanData("Unable to connect to $address.")
    }

    fun disconnect() {
        bluetoothGatt?.disconnect()
    }

    fun close() {
        bluetoothGatt?.close()
        bluetoothGatt = null
    }

    /**
     * Called by BleUartManager once discovery has ended: takes the UART service found and turns
     * on the notifications of its TX characteristic, through which the replies arrive.
     */
    fun discoverServices() {
        val gatt = bluetoothGatt ?: return
        val tx = gatt.getService(UART_SERVICE_UUID)?.getCharacteristic(TX_CHAR_UUID)
        if (tx == null) {
            broadcast(noUartSupport())
            return
        }
        gatt.setCharacteristicNotification(tx, true)
        tx.getDescriptor(CCCD_UUID)?.let { descriptor ->
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(descriptor)
        }
    }

    /** Writes one chunk to RX; its end is reported as ACTION_DATA_WRITE. */
    fun writeData(value: ByteArray?) {
        val gatt = bluetoothGatt ?: return
        val rx = gatt.getService(UART_SERVICE_UUID)?.getCharacteristic(RX_CHAR_UUID)
        if (rx == null) {
            broadcast(noUartSupport())
            return
        }
        rx.value = value
        gatt.writeCharacteristic(rx)
    }

    private fun broadcast(action: String, data: ByteArray? = null) {
        val intent = Intent(action)
        data?.let { intent.putExtra(extraData(), it) }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        private const val PREFIX = "com.obderex.mobile.obderex_android_app.uart."

        /** The Nordic UART service, its RX (written by the app) and TX (notified by the device). */
        val UART_SERVICE_UUID: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val RX_CHAR_UUID: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val TX_CHAR_UUID: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        /** The descriptor that turns a characteristic's notifications on. */
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        fun gattConnected() = PREFIX + "ACTION_GATT_CONNECTED"
        fun gattDisconnected() = PREFIX + "ACTION_GATT_DISCONNECTED"
        fun servicesDiscovered() = PREFIX + "ACTION_GATT_SERVICES_DISCOVERED"
        fun dataAvailable() = PREFIX + "ACTION_DATA_AVAILABLE"
        fun dataWrite() = PREFIX + "ACTION_DATA_WRITE"
        fun mtuChanged() = PREFIX + "ACTION_DATA_MTU_CHANGED"
        fun noUartSupport() = PREFIX + "DEVICE_DOES_NOT_SUPPORT_UART"
        fun extraData() = PREFIX + "EXTRA_DATA"
    }
}
