/*
 * Lists nearby known devices found by a presenter-driven scan, and forwards taps on them to that
 * presenter. The presenter comes from the Koin lifecycle scope with this activity as its view.
 * onCreate loads the saved devices, attaches the list, then starts the scan. Later lifecycle steps
 * stop the scan in onResume, pause Bluetooth in onPause and call handleResponse in onDestroy. The
 * presenter drives the screen back through showDevices, updateDevice, the progress calls and
 * coloured snackbars.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.device.model.Device
import app.ui.binding.ActivityScanDevicesBinding
import app.devices.DeviceAdapter2
import app.ui.devices.FingerprintDialogContract
import app.ui.devices.FingerprintDialogView
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.google.android.material.snackbar.Snackbar
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class ScanDevicesActivity : BasePresenterActivity<FingerprintDialogContract>(), FingerprintDialogContract {

    override val presenter: FingerprintDialogView by lifecycleScope.inject { parametersOf(this) }

    lateinit var binding: ActivityScanDevicesBinding

    private val devices = ArrayList<Device>()
    /**
     * The long-press handler does nothing, so only taps reach the presenter.
     */
    private val adapter: DeviceAdapter2 by lazy { DeviceAdapter2(
        this,
        devices,
        ::onItemClick, {}) }

    private fun onItemClick(device: Device) {
        presenter.onClick(device)
    }

    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this@ScanDevicesActivity) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScanDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter.loadSavedDevices()

        setupRecyclerView()
        presenter.startScan()
    }

    private fun setupRecyclerView() {
        binding.rvDevices.layoutManager = layoutManager
        binding.rvDevices.adapter = adapter

        // A pull-to-refresh asks the presenter to scan and hides the spinner at once. The spinner
        // therefore never tracks scan progress; showScanning and hideScanning do that.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.setScanning(true)
            binding.swipeRefreshLayout.isRefreshing = false
        }

    }

    override fun onPause() {
        super.onPause()
        presenter.pauseBluetooth()
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onCreate and onStart, so on first launch stopScan runs right after the
        // startScan call in onCreate.
        presenter.stopScan()

    }

    override fun onDestroy() {
        super.onDestroy()
        myLog("BaseMvpActivity", "onDestroy()")
        presenter.handleResponse()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * An empty result closes the activity. Otherwise the list contents are replaced in place.
     */
    override fun showDevices(knownDevicesNearby: List<Device>) {
        if (knownDevicesNearby.isEmpty()) {
            finish()
        } else {
            devices.clear()
            knownDevicesNearby.forEach {
                devices.add(it)
            }
            adapter.notifyDataSetChanged()
        }

    }


    /**
     * The device must equal an entry already listed. Its index is looked up through the adapter's
     * list and used to write into this list. Only that row is redrawn, then the presenter's dialog
     * is dismissed.
     */
    override fun updateDevice(device: Device) {
        val idx = adapter.devices.indexOf(device)
        devices[idx] = device
        adapter.notifyItemChanged(idx)
        presenter.dismissDialog()
    }


    override fun showScanning() {
        showProgress()
    }

    override fun showSuccess(message: String) {
        Snackbar.make(binding.rvDevices, message, Snackbar.LENGTH_SHORT).apply {
            duration = Snackbar.LENGTH_SHORT
            view.setBackgroundColor(Color.GREEN)
        }.show()
    }

    override fun hideScanning() {
        hideProgress()
    }

    override fun showErrorMessage(error: String) {
        Snackbar.make(binding.rvDevices, "Error al conectarse: $error", Snackbar.LENGTH_LONG).apply {
            view.setBackgroundColor(Color.YELLOW)
        }.show()
    }

    /**
     * Holds the continuation from the latest afterVerification call; each call replaces the previous one.
     */
    private var pendingDoorAction: () -> Unit = {}

    /**
     * The continuation is only stored here, not run. A later call overwrites it.
     */
    override fun afterVerification(next: () -> Unit) {
        presenter.showMessage("Abrir puerta")

        pendingDoorAction = next
    }

    override fun showError(error: String) {
        // The duration is reset to short, so this red snackbar displays briefly despite being
        // created as long.
        Snackbar.make(binding.rvDevices, "Error al enviar comando: $error", Snackbar.LENGTH_LONG).apply {
            duration = Snackbar.LENGTH_SHORT
            view.setBackgroundColor(Color.RED)
        }.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 201 is handled. An empty or denied first result closes the activity.
        when (requestCode) {
            201 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back always closes this activity.
        finish()
    }

}
