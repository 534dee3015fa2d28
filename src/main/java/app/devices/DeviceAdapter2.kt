/*
 * Shows a fixed list of Device objects in a RecyclerView, one item_my_device row each, with
 * connected devices on a bioGreen card and the rest on the light background. The adapter hands
 * both callbacks to each holder it creates. Each bind fills the text fields, sets the colour and
 * reattaches the tap and long-press listeners for the device now in that row.
 */
package app.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMyDeviceBinding
import app.device.model.Device
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener

class DeviceAdapter2 (
    context: Context,
    val devices: List<Device>,
    private val onItemClick: (Device) -> Unit,
    private val onLongItemClick: (Device) -> Unit
) : RecyclerView.Adapter<DeviceAdapter2.MyDeviceViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) : MyDeviceViewHolder {
        // Inflating with attachToRoot false gives the row the parent's layout params; RecyclerView
        // attaches the view itself.
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_my_device, parent, false)

        return MyDeviceViewHolder(view, onItemClick, onLongItemClick)
    }

    override fun getItemCount(): Int = devices.size

    /**
     * The id is the position, so an item's id changes whenever the list order shifts: the device
     * at position 3 gets id 3.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: MyDeviceViewHolder, i: Int) {
        holder.bind(devices[i])
    }

    class MyDeviceViewHolder(
        view: View,
        val onItemClick: (Device) -> Unit,
        val onLongItemClick: (Device) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val rootView = view
        private val binding = ItemMyDeviceBinding.bind(view)

        fun bind(device: Device) {
            binding.alias.text = device.alias
            binding.name.text = device.name
            binding.address.text = device.address

            // Both branches set a colour, so a recycled row never keeps the colour of the device
            // it showed before.
            if (device.connected) {
                binding.cardItem.setBackgroundColor(rootView.resources.getColor(R.color.bioGreen))
            } else {
                binding.cardItem.setBackgroundColor(
                    rootView.resources.getColor(android.R.color.background_light)
                )
            }

            // Listeners are set again on every bind so the lambdas capture the current device, not
            // the one a recycled holder first showed.
            rootView.setSafeOnClickListener {
                onItemClick(device)
            }

            rootView.setOnLongClickListener {
                onLongItemClick(device)
                // Returning true consumes the long press, so the normal click does not also fire.
                true
            }
        }
    }
}
