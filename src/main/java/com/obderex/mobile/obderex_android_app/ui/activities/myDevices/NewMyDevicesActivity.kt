/*
 * Shows the user's devices in a vertical RecyclerView and sends list actions to a presenter. The
 * presenter comes from the activity's Koin lifecycle scope, with this activity passed in as its
 * view. The presenter reports back through showDevices and onDeviceDeleted. Devices are requested
 * in onCreate and again in every onResume, so the first launch requests them twice.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.device.model.Device
import app.ui.binding.ActivityNewMyDevicesBinding
import app.devices.DeviceAdapter2
import app.ui.devices.FingerprintPresenterView
import app.ui.devices.FingerprintScreenView
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.google.android.material.snackbar.Snackbar
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class NewMyDevicesActivity : BasePresenterActivity<FingerprintPresenterView>(), FingerprintPresenterView {

    lateinit var binding: ActivityNewMyDevicesBinding

    override val presenter: FingerprintScreenView by lifecycleScope.inject { parametersOf(this) }

    /**
     * The same list instance goes to the adapter. It is cleared and refilled in place rather than
     * reassigned, and the private setter stops outside code from swapping it.
     */
    var devices = ArrayList<Device>()
        private set
    /**
     * Lazy, so it is first built in onCreate when it is attached to the RecyclerView. A tap opens
     * a device and a long press asks the presenter to remove it.
     */
    val adapter: DeviceAdapter2 by lazy { DeviceAdapter2(
        this,
        devices,
        ::onItemClick, ::onItemLongClick) }

    fun onItemClick(device: Device) = presenter.openDevice(device)
    fun onItemLongClick(device: Device) = presenter.removeDevice(device)


    val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this@NewMyDevicesActivity) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNewMyDevicesBinding.inflate(layoutInflater)
        setContentView(binding.rootView)


        binding.devicesRecyclerView.layoutManager = layoutManager
        binding.devicesRecyclerView.adapter = adapter

        binding.fab.setSafeOnClickListener {
            presenter.onAddDeviceClicked()
        }
        presenter.loadDevices()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadDevices()
    }

    /**
     * Replaces the whole contents, then redraws every row. An empty list leaves the screen empty.
     */
    override fun showDevices(list: List<Device>) {
        devices.clear()
        list.forEach {
            devices.add(it)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onDeviceDeleted(device: Device) {
        // Removal matches by equals. If no entry matches, nothing is removed, but the list is
        // still refreshed and the snackbar still appears.
        devices.remove(device)
        adapter.notifyDataSetChanged()
        Snackbar.make(binding.devicesRecyclerView, "Item borrado", Snackbar.LENGTH_LONG).show()
    }

}
