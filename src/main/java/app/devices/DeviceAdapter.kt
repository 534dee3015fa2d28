/*
 * Shows a list of Bluetooth devices in a RecyclerView, one row per device with its name, address,
 * a "paired" label for bonded devices and a signal-strength line, and reports a tapped row's
 * device through the onItemClick callback. The adapter holds the device list and a map of RSSI
 * readings keyed by device address. onCreateViewHolder inflates a row and hands it the callback,
 * and onBindViewHolder passes the device at that position plus the current map to the holder's
 * bind. setRssiValues only replaces the map, so a row shows new readings only once it is rebound.
 */
package app.devices

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeviceItemBinding
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_sdk.utils.myLog

class DeviceAdapter(
    context: Context,
    private var devices: List<BluetoothDevice>,
    private val onItemClick: (BluetoothDevice) -> Unit
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * Keyed by BluetoothDevice.address; a device with no entry gets an empty RSSI line when bound.
     */
    private var rssiValues: Map<String, Int> = mutableMapOf<String, Int>()

    fun setRssiValues(rssiValues: Map<String, Int>) {
        this.rssiValues = rssiValues
    }

    class DeviceViewHolder(private val view: View, val onItemClick: (BluetoothDevice) -> Unit) :
        RecyclerView.ViewHolder(view) {
        private val binding: DeviceItemBinding = DeviceItemBinding.bind(view)

        fun bind(device: BluetoothDevice, devRssiValues: Map<String, Int>) {
            binding.rssi.visibility = View.VISIBLE
            // A missing reading becomes 0, and the Int is narrowed to a Byte, so values outside
            // -128..127 wrap. For example, -60 stays -60, while 0 is treated below as having no
            // reading.
            val rssi = (devRssiValues.get(device.address) ?: 0).toByte()

            if (rssi != 0.toByte()) {
                binding.rssi.text = "Rssi = ${rssi}"
            } else {
                binding.rssi.text = ""
            }

            binding.name.text = device.name
            binding.address.text = device.address
            if (device.bondState == BluetoothDevice.BOND_BONDED) {
                myLog(
                    "DeviceAdapter", "device::${device.name}"
                )
                binding.name.setTextColor(Color.WHITE)
                binding.address.setTextColor(Color.WHITE)
                binding.paired.setTextColor(Color.GRAY)
                binding.paired.visibility = View.VISIBLE
                binding.paired.text = "paired"
                binding.rssi.visibility = View.VISIBLE
                binding.rssi.setTextColor(Color.WHITE)
            } else {
                binding.name.setTextColor(Color.WHITE)
                binding.address.setTextColor(Color.WHITE)
                binding.paired.visibility = View.GONE
                binding.rssi.visibility = View.VISIBLE
                binding.rssi.setTextColor(Color.WHITE)
            }
            // The listener is set again on every bind, so a recycled row reports the device it
            // currently shows rather than an earlier one.
            view.setSafeOnClickListener {
                onItemClick(device)
            }

        }
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devices.get(position), rssiValues)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_element, parent, false)
        return DeviceViewHolder(view, onItemClick)
    }

    override fun getItemCount() = devices.size
    /**
     * The id is just the position, so a device's id changes whenever its place in the list
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
