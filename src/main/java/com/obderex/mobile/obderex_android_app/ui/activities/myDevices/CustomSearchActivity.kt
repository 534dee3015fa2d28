/*
 * Lists nearby Bluetooth devices so the user can pick one to hand to the presenter. Devices come
 * from two sources: a BLE scan callback and classic discovery broadcasts registered in
 * setupBluetooth. Both feed onDeviceFound, which skips unnamed devices and ones the presenter
 * reports as saved. It records the latest signal strength per address and adds each new address to
 * the shared list once. Scanning starts when the list is wired up and stops on a 10-second timer.
 * The bottom button's label decides whether a tap starts or stops a scan, and tapping a row stops
 * the BLE scan and passes that device on.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.ui.binding.DeviceListBinding
import app.devices.DeviceAdapter
import app.ui.devices.DeviceScreenView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class CustomSearchActivity : BasePresenterActivity<Any>() {

    /**
     * Inflated in onCreate; touching it before then throws because it is lateinit.
     */
    lateinit var binding: DeviceListBinding

    /**
     * Created in onCreate, before setupRecyclerView, because setScanning dereferences it with !!.
     */
    private var handler2: Handler? = null
    /** Null while Bluetooth is off (the system hands out no LE scanner then). */
    private var mBluetoothLeScanner: BluetoothLeScanner? = null

    /**
     * The adapter is given this same list, so devices added here appear once the adapter is
     * notified.
     */
    val devices: MutableList<BluetoothDevice> = ArrayList()
    /**
     * Holds the latest RSSI per device address; each sighting overwrites the old value and the
     * whole map goes to the adapter.
     */
    private var rssiByAddress: MutableMap<String, Int> = mutableMapOf()

    private val scope = lifecycleScope
    /**
     * Resolved from the Koin lifecycle scope, with this activity passed as the presenter's
     * parameter.
     */
    override val presenter: DeviceScreenView by scope.inject { parametersOf(this) }

    /**
     * Lazy, so it is built on first use in setupRecyclerView; row taps go to onItemClick.
     */
    val adapter by lazy { DeviceAdapter(this, devices, ::onItemClick) }
    val layoutManager by lazy { LinearLayoutManager(this) }


    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            // A null result is ignored.
            result?.let {
                val device = it.device
                val rssi = it.rssi
                onDeviceFound(device, rssi)
            }
        }
    }

    private val deviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            when(action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // EXTRA_RSSI is a short; when it is missing the value falls back to 0.
                    val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, 0).toInt()
                    if(device!=null) {
                        onDeviceFound(device, rssi)
                    }
                }
            }
        }
    }

    /**
     * Example: the first sighting of a device named N3_7 at -70 stores -70 and appends the device,
     * then refreshes the list. A later sighting at -60 finds it listed, stores -60 and passes the
     * map to the adapter without calling notifyDataSetChanged.
     */
    private fun onDeviceFound(device: BluetoothDevice, rssi: Int) {
        device.name?.let { name ->
            if (!presenter.isDeviceSaved(name)) {
                // Only devices whose name contains "UPD_" or "N3_" are listed
                if (name.contains("UPD_") || name.contains("N3_")) {
                    // An address is only appended when absent, so its count is 0 or 1 and size ==
                    // 1 means it is already shown.
                    val inList = devices.filter {
                        it.address == device.address }.size == 1

                    rssiByAddress[device.address] = rssi
                    adapter.setRssiValues(rssiByAddress)
                    if (!inList) {
                        devices.add(device)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Returns true below API 23 or when coarse location is already granted. Otherwise it starts
     * the permission request, showing a dialog first if the system asks for a rationale, and
     * returns false. The user's answer arrives in onRequestPermissionsResult.
     */
    private fun checkLocationPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The cast needs an Activity context; setupBluetooth passes this.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    AlertDialog.Builder(this)
                        .setTitle("location_permission")
                        .setMessage("location_permission")
                        .setPositiveButton("ok") { _, _ ->
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                                PERMISSION_REQUEST_COARSE_LOCATION
                            )
                        }
                        .create()
                        .show()
                } else {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                        PERMISSION_REQUEST_COARSE_LOCATION
                    )
                }
                false
            } else true
        } else { true }
    }

    /**
     * Stops only the BLE scan before handing the device to the presenter.
     */
    private fun stopScanAndSelect(device: BluetoothDevice) {
        mBluetoothLeScanner?.stopScan(scanCallback)
        presenter.onDeviceFound(device)
    }

    /**
     * The scanner is read right after the enable request is sent, so if Bluetooth was off it is
     * null and later startScan and stopScan calls do nothing.
     */
    private fun setupBluetooth() {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!mBluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        }
        checkLocationPermission(this)
        mBluetoothLeScanner = mBluetoothAdapter.bluetoothLeScanner
        // Unregistered in onDestroy.
        registerReceiver(deviceReceiver, IntentFilter(BluetoothDevice.ACTION_FOUND))
    }

    private fun onItemClick(device: BluetoothDevice) {
        stopScanAndSelect(device)
    }

    private fun setupRecyclerView() {
        binding.newDevices.layoutManager = layoutManager
        binding.newDevices.adapter = adapter
        // Scanning starts as soon as the list is attached.
        setScanning(true)
    }

    /**
     * With true it schedules a stop after SCAN_PERIOD and then starts scanning. With false it
     * stops at once.
     */
    private fun setScanning(scanning: Boolean) {
        if (scanning) {
            // Stop the scan automatically after SCAN_PERIOD
            handler2!!.postDelayed({
                stopScanning()
            }, SCAN_PERIOD)
            startScanning()
        } else {
            stopScanning()
        }
    }

    private fun startScanning() {
        binding.empty.text = "Scanning"
        mBluetoothLeScanner?.startScan(scanCallback)
        // The button now shows the cancel text, and the click handler in onCreate treats that as a
        // stop action.
        binding.btnCancel.setText(R.string.cancel)
    }

    private fun stopScanning() {
        binding.empty.text = "Scan finished"
        mBluetoothLeScanner?.stopScan(scanCallback)
        adapter.notifyDataSetChanged()
        // The click handler checks this label for "Scan" and starts a new scan on the next tap.
        binding.btnCancel.text = "Scan"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        handler2 = Handler()
        // setupBluetooth assigns the scanner, so it has to run before setupRecyclerView
        // starts scanning.
        setupBluetooth()
        setupRecyclerView()

        // A restart here calls startScanning directly, so it gets no timed stop the way
        // setScanning(true) does.
        binding.btnCancel.setSafeOnClickListener {
            if (binding.btnCancel.text.contains("Scan")) startScanning()
            else stopScanning()
        }
    }

    override fun onDestroy() {
        // The BLE scan is stopped before teardown so the callback stops receiving results.
        mBluetoothLeScanner?.stopScan(scanCallback)
        super.onDestroy()
        unregisterReceiver(deviceReceiver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            PERMISSION_REQUEST_COARSE_LOCATION -> {
                // An empty result (a cancelled request) counts as a denial and closes the
                // activity.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                } else finish()
            } else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }



    companion object {
        /**
         * The enable-Bluetooth and location permission requests use separate request codes.
         * SCAN_PERIOD is 10000 ms, which is 10 seconds.
         */
        const val REQUEST_ENABLE_BT = 200
        const val PERMISSION_REQUEST_COARSE_LOCATION = 201
        private const val SCAN_PERIOD = 10000L
    }

}
