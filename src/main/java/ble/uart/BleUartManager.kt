/*
 * Runs a request/response exchange with a device through a bound UART service and its local
 * broadcasts. The hosting activity calls connect to set the callbacks and start classic discovery,
 * startScan for a timed LE scan, bindUart to bind the service and listen for its broadcasts, and
 * connectDevice to open a connection. sendCommand frames a command, splits it into 20-byte chunks
 * and writes one chunk per write-confirmation broadcast. Incoming packets build up in bleResponse
 * until the expected size is reached, then the payload or an error goes to the caller's callbacks
 * and the pending continuation. The continuation, the callbacks, bleRequest and bleResponse are
 * shared by these paths and are replaced by each sendCommand call.
 */
package ble.uart

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Context.BIND_AUTO_CREATE
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.device.model.Device
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.UartService
import com.obderex.mobile.obderex_android_app.ui.util.helpers.isReleaseBuild
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.BLECommand
import com.obderex.mobile.domain.models.BleRequest
import com.obderex.mobile.domain.models.BleResponse
import com.obderex.mobile.domain.models.BooleanData
import java.nio.ByteBuffer
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedDeque
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class BleUartManager(val context: BasePresenterActivity<*>) {
    /**
     * Set asynchronously in onServiceConnected after bindUart. While it is null, connectDevice
     * returns a failure BooleanData and chunk writes are skipped.
     */
    private var uartService: UartService? = null
    /**
     * Assigned only by connect, so onResume does nothing before connect has run.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Initialized in connect only when an adapter exists; calling startScan before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBluetoothLeScanner: BluetoothLeScanner
    /**
     * Set by connect and fed by both classic discovery and LE scan results, so the same device can
     * arrive several times.
     */
    private lateinit var mAddDevice: (BluetoothDevice) -> Unit
    /**
     * Set by connect and invoked with an empty string when a response completes or fails.
     */
    private lateinit var mDisconnect: (String) -> Unit
    /**
     * These two are replaced on every sendCommand: the first receives the response payload, the
     * second receives error text encoded as bytes.
     */
    private lateinit var mReadLambda: (ByteArray) -> Unit
    private lateinit var mErrorLambda: (ByteArray) -> Unit
    /**
     * Created only in sendNextChunk, just before the last request chunk is written. A packet that
     * arrives before any command has been sent hits the uninitialized property, and uartReceiver's
     * catch logs the exception.
     */
    lateinit var bleResponse: BleResponse
    lateinit var bleRequest: BleRequest
    /**
     * Resumed at most once, through deliverResult, which checks isActive first.
     */
    var continuation: CancellableContinuation<ByteArray>? = null
    /**
     * True from a chunk write until the service broadcasts its write confirmation; queueChunks
     * starts sending only when no write is pending.
     */
    private var writeInProgress = false
    /**
     * Records whether bindService succeeded, so close unbinds only a bound connection.
     */
    private var serviceBound = false
    /**
     * FIFO of outgoing chunks, polled one at a time, one per write confirmation.
     */
    private var sendQueue: Queue<ByteArray> = ConcurrentLinkedDeque()
    /**
     * Run once services are discovered; it stays a no-op until connectDevice replaces it.
     */
    var connectedCallback: () -> Unit = EmptyCallback
        private set

    /**
     * Classic discovery receiver registered by connect; it forwards each found device to
     * mAddDevice.
     */
    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                val rssi = intent.getIntExtra(BluetoothDevice.EXTRA_RSSI, 0)
                device?.let {
                    mAddDevice(device)
                }
            }
        }
    }

    /**
     * LE scan results from startScan; null results are ignored.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.let {
                val device = result.device
                val rssi = result.rssi
                mAddDevice(device)
            }
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, rawBinder: IBinder) {
            // The binder must be UartService.LocalBinder; any other binder type throws
            // ClassCastException.
            uartService = (rawBinder as UartService.LocalBinder).service
            myLog("BaseMvpActivity", "onServiceConnected mService= ${uartService!!}")
            // If the service cannot initialize Bluetooth, the hosting activity is finished.
            if (!uartService!!.initialize()) {
                myLog("BaseMvpActivity", "Unable to initialize Bluetooth")
                context.finish()
            }
        }

        override fun onServiceDisconnected(classname: ComponentName) {
            uartService?.close()
        }
    }

    /**
     * Dispatches the service's local broadcasts; each of the seven actions in intentFilter has a
     * branch here.
     */
    private val uartReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val actions = UartService.Companion
            when (action) {
                actions.gattConnected() -> {
                    myLog("BaseMvpActivity", "ACTION_GATT_CONNECTED")
                }

                actions.dataAvailable() -> {
                    myLog("BaseMvpActivity", "ACTION_DATA_AVAILABLE")
                    val packet = intent.getByteArrayExtra(actions.extraData())
                    try {
                        // Sleeps READ_DELAY_MS on the receiving thread before each packet is
                        // handled.
                        Thread.sleep(READ_DELAY_MS)
                        // The case depends on how much of the response is held. With nothing yet,
                        // the packet is parsed as the header-bearing first packet. With fewer than
                        // responseSize bytes, it is appended. Otherwise the packet is not stored,
                        // the held payload is delivered and the connection is closed.
                        if (packet != null) {
                            if (bleResponse.totalResponse.isEmpty()) {
                                bleResponse.totalResponse = readCommandPacket(packet)
                                readCommandPacketSecond()
                            } else if (bleResponse.totalResponse.size < bleResponse.responseSize()) {
                                bleResponse.totalResponse = readCommandFollowingPackets(packet)
                                readCommandPacketSecond()
                            } else {
                                mReadLambda(bleResponse.payloadByteArray())
                                mDisconnect("")
                                disconnect()
                                deliverResult(bleResponse.payloadByteArray())
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception on this path is logged; outside release builds its message
                        // is also shown as a toast.
                        myLog("BaseMvpActivity", e.toString())
                        if (!isReleaseBuild()) {
                            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                actions.dataWrite() -> {
                    myLog("BaseMvpActivity", "ACTION_DATA_WRITE")
                    // Waits WRITE_DELAY_MS, then clears the pending flag and sends the next queued
                    // chunk. With an empty queue, writeInProgress simply stays false.
                    Thread.sleep(WRITE_DELAY_MS)
                    writeInProgress = false
                    sendNextChunk()
                }

                actions.mtuChanged() -> {
                    myLog("BaseMvpActivity", "ACTION_DATA_MTU_CHANGED")
                }

                actions.gattDisconnected() -> {
                    myLog("BaseMvpActivity", "ACTION_GATT_DISCONNECTED")
                    // A dropped connection resumes any pending command with an empty array via
                    // disconnect.
                    disconnect()
                }

                actions.servicesDiscovered() -> {
                    myLog("BaseMvpActivity", "ACTION_GATT_SERVICES_DISCOVERED")
                    // Then waits 200 ms before invoking the callback stored by connectDevice.
                    uartService!!.discoverServices()
                    Thread.sleep(200)
                    connectedCallback()
                }

                actions.noUartSupport() -> {
                    myLog("BaseMvpActivity", "DEVICE_DOES_NOT_SUPPORT_UART")
                    // Resumes a pending command with an empty array before dropping the
                    // connection.
                    deliverResult(ByteArray(0))
                    uartService!!.disconnect()
                }
            }
        }
    }

    /**
     * Reads byte 1 as the type, byte 2 as the status and bytes 3–4 as a signed big-endian short
     * giving payloadSize; for example, bytes 0x01 0x2C give 300. A packet of 5 bytes or fewer
     * returns an empty array, so totalResponse stays empty and the next packet is again treated as
     * a first packet.
     */
    private fun readCommandPacket(packet: ByteArray): ByteArray {
        myLog("Bluetooth", "reading command")
        if (packet.size > 5) {
            bleResponse.reset()
            val b = ByteBuffer.wrap(byteArrayOf(packet[3], packet[4])).getShort()
            bleResponse.commandByteType = packet[1]
            bleResponse.commandByteStatus = packet[2]
            bleResponse.payloadSize = b.toInt()
            return concatBytes(bleResponse.totalResponse, packet)
        }
        return byteArrayOf()
    }

    /**
     * Later packets are appended unchanged, with no header parsing.
     */
    private fun readCommandFollowingPackets(packet: ByteArray): ByteArray {
        myLog("Bluetooth", "reading command following parts")
        return concatBytes(bleResponse.totalResponse, packet)
    }

    /**
     * After each stored packet, a nonzero status sends errorString to the error callback and
     * disconnects. With status zero and at least responseSize bytes, the last byte must be 21, the
     * closing byte writeCommand appends to requests. A match delivers the payload without
     * disconnecting; any other byte takes the error path. With fewer bytes, nothing happens until
     * more packets arrive.
     */
    private fun readCommandPacketSecond() {
        if (bleResponse.commandByteStatus != 0x00.toByte()) {
            mErrorLambda(bleResponse.errorString().toByteArray())
            mDisconnect("")
            // disconnect() resumes the continuation with an empty array first, so the following
            // deliverResult finds it inactive and has no effect.
            disconnect()
            deliverResult(bleResponse.errorString().toByteArray())
        } else if (bleResponse.totalResponse.size >= bleResponse.responseSize()) {
            val lastByte = bleResponse.totalResponse.last()
            if (lastByte == 21.toByte()) {
                mReadLambda(bleResponse.payloadByteArray())
                deliverResult(bleResponse.payloadByteArray())
            } else {
                mErrorLambda("ultimo byte no valido".toByteArray())
                mDisconnect("")
                disconnect()
                deliverResult("ultimo byte no valido".toByteArray())
            }
        }
    }

    suspend fun sendCommand(
        command: BLECommand,
        bytes: ByteArray? = null,
        onSuccess: (ByteArray) -> Unit,
        onError: (ByteArray) -> Unit
    ) {
        // The resumed value is discarded. Results reach the caller through onSuccess and
        // onError. Each call replaces the stored continuation.
        suspendCancellableCoroutine<ByteArray> { cont ->
            continuation = cont
            // The request and callbacks are stored before writing, because sendNextChunk and the
            // response handling read them from these fields.
            bleRequest = BleRequest(command)
            this.mReadLambda = onSuccess
            this.mErrorLambda = onError
            bytes?.let {
                bleRequest.payload = it
            }
            // A command not listed in writeCommand yields an empty array, which queueChunks still
            // queues as one empty chunk.
            val data = writeCommand(bleRequest.commandName, bytes)
            if (bleRequest.commandName == BLECommand.EXCH_CERTS) {
                Thread.sleep(500)
            }
            queueChunks(data)
        }
    }

    /**
     * Each listed command gets a two-byte prefix starting with 19 and a distinct second byte, then
     * the length-prefixed payload and a closing 21.
     */
    private fun writeCommand(commandName: BLECommand, payload: ByteArray?): ByteArray {
        val data = when (commandName) {
            BLECommand.EXCH_CERTS ->
                buildCommand(byteArrayOf(19, 80), payload, byteArrayOf(21))

            BLECommand.TEST_SHA256 ->
                buildCommand(byteArrayOf(19, 83), payload, byteArrayOf(21))

            BLECommand.TEST_RSA ->
                buildCommand(byteArrayOf(19, 84), payload, byteArrayOf(21))

            BLECommand.TEST_RSA_SHA ->
                buildCommand(byteArrayOf(19, 85), payload, byteArrayOf(21))

            BLECommand.OPEN_DOOR ->
                buildCommand(byteArrayOf(19, 23), payload, byteArrayOf(21))

            BLECommand.TEST_SECURE_REQUEST ->
                buildCommand(byteArrayOf(19, 86), payload, byteArrayOf(21))

            BLECommand.TEST_SECURE_OPEN ->
                buildCommand(byteArrayOf(19, 87), payload, byteArrayOf(21))

            BLECommand.TEST_SECURE_IDEAL2_REQUEST ->
                buildCommand(byteArrayOf(19, 96), payload, byteArrayOf(21))

            BLECommand.TEST_SECURE_IDEAL2_OPEN ->
                buildCommand(byteArrayOf(19, 97), payload, byteArrayOf(21))

            else -> byteArrayOf()
        }
        return data
    }

    // Splits the request into chunks and queues them for sending
    private fun queueChunks(data: ByteArray, size: Int = 20) {
        bleRequest.totalRequest = data
        bleRequest.tempRequest = data
        while (bleRequest.tempRequest.size > 20) {
            sendQueue.add(bleRequest.tempRequest.take(size).toByteArray())
            bleRequest.tempRequest = bleRequest.tempRequest.drop(size).toByteArray()
        }
        sendQueue.add(bleRequest.tempRequest)
        if (!writeInProgress) sendNextChunk()
    }

    /**
     * Writes the head of the queue and marks a write pending. When exactly one chunk remains, it
     * first creates a new BleResponse for the current command, so reply packets build up from an
     * empty response. Returns true if a chunk was written and false for an empty queue.
     */
    private fun sendNextChunk(): Boolean {
        var queueEmpty = true
        if (sendQueue.isNotEmpty()) {
            queueEmpty = false
            if (sendQueue.size == 1) {
                myLog("Bluetooth", "sending last command")
                bleResponse = BleResponse(bleRequest.commandName)
            }
            myLog("Bluetooth", "sending 20 command")
            writeInProgress = true
            uartService?.writeData(sendQueue.poll())
        }
        return !queueEmpty
    }

    /**
     * Returns true below API 23 or when coarse location is granted. Otherwise it returns false and
     * either shows a rationale dialog whose button requests the permission or requests it
     * directly, both with code 201. The context must be an Activity for the cast.
     */
    private fun checkLocationPermission(context: Context): Boolean {
        var result = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                result = false
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle("location_permission")
                    builder.setMessage("location_permission")
                    builder.setPositiveButton("ok", PermissionDialogListener(context))
                    val alertDialog = builder.create()
                    alertDialog.show()
                } else {
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION),
                        201
                    )
                }
            }
        }
        return result
    }

    private fun concatBytes(a: ByteArray, b: ByteArray) = a + b

    /**
     * Only an active continuation is resumed, so calls made before any sendCommand, after
     * cancellation or after a first resume are ignored.
     */
    private fun deliverResult(result: ByteArray) {
        if (continuation != null && continuation!!.isActive) {
            continuation?.resume(result)
        }
    }

    /**
     * Keeps the low two bytes of the big-endian int size: a 300-byte payload gets 0x01 0x2C. Sizes
     * above 65535 keep only their low 16 bits. A null payload gives 0x00 0x00, the same prefix as
     * an empty one.
     */
    fun withLengthPrefix(payload: ByteArray?): ByteArray {
        payload?.let {
            val length = it.size
            val lengthBytes =
                ByteBuffer.allocate(4).putInt(length).array().copyOfRange(2, 4)
            return lengthBytes + it
        }
        return byteArrayOf(0x00, 0x00)
    }

    /**
     * For example, OPEN_DOOR with a 3-byte payload gives 19, 23, 0, 3, the payload and 21: eight
     * bytes.
     */
    fun buildCommand(initialArray: ByteArray, payload: ByteArray?, finalArray: ByteArray): ByteArray {
        return initialArray + withLengthPrefix(payload) + finalArray
    }

    fun connect(onDeviceFound: (BluetoothDevice) -> Unit, onDeviceConnected: (String) -> Unit) {
        mAddDevice = onDeviceFound
        mDisconnect = onDeviceConnected
        // On a device without an adapter this is null, so only the callbacks are stored.
        val BA: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        bluetoothAdapter = BA
        if (BA != null) {
            if (!BA.isEnabled) {
                val enableBT = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // Request code 200; setup continues without waiting for the user's answer.
                context.startActivityForResult(enableBT, 200)
            }
            // This only prompts when the permission is missing; setup continues either way.
            checkLocationPermission(context)
            mBluetoothLeScanner = BA.bluetoothLeScanner
            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
            context.registerReceiver(scanReceiver, filter)
        }
    }

    /**
     * Failures to unregister, such as receivers never registered, are logged rather than thrown.
     * Afterwards the service is stopped and its reference dropped.
     */
    fun close() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(uartReceiver)
            context.unregisterReceiver(scanReceiver)
        } catch (e: Exception) {
            myLog("BaseMvpActivity", e.toString())
        }
        if (serviceBound) {
            context.unbindService(serviceConnection)
            serviceBound = false
        }
        uartService?.stopSelf()
        uartService = null
    }

    /**
     * Re-prompts with request code 200 when the adapter is known but still disabled.
     */
    fun onResume() {
        if (bluetoothAdapter != null && !bluetoothAdapter!!.isEnabled) {
            myLog("BaseMvpActivity", "onResume")
            myLog("BaseMvpActivity", "onResume - BT not enabled yet")
            val enableBT = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            context.startActivityForResult(enableBT, 200)
        }
    }

    fun startScan(
        scanning: Boolean,
        onStartScan: () -> Unit,
        onStopScan: () -> Unit,
        onDeviceFound: () -> Unit
    ) {
        onStartScan()
        // Scanning stops after 5 seconds, then onDeviceFound and onStopScan run on the thread that
        // called startScan.
        Handler().postDelayed({
            mBluetoothLeScanner.stopScan(scanCallback)
            onDeviceFound()
            onStopScan()
        }, 5000 /* 5 sec */)
        // Results reach mAddDevice through scanCallback until the delayed stop runs.
        mBluetoothLeScanner.startScan(scanCallback)
    }

    /**
     * Binding completes asynchronously in onServiceConnected. The receiver is registered
     * immediately so that no service broadcast is missed.
     */
    fun bindUart() {
        val bindIntent = Intent(context, UartService::class.java)
        serviceBound = context.bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE)
        LocalBroadcastManager.getInstance(context).registerReceiver(uartReceiver, intentFilter)
    }

    /**
     * onConnected runs after service discovery. Before the service is bound, the result is a
     * BooleanData carrying a message instead of the service's connect result.
     */
    fun connectDevice(device: Device, onConnected: () -> Unit): BooleanData {
        connectedCallback = onConnected
        return uartService?.connect(device.address) ?: BooleanData("mService connect null")
    }

    /**
     * Also resumes any pending command with an empty array, and always returns BooleanData(true).
     */
    fun disconnect(): BooleanData {
        uartService?.disconnect()
        val emptyArray = byteArrayOf()
        deliverResult(emptyArray)
        return BooleanData(true)
    }

    companion object {
        /**
         * Pauses in milliseconds: the write delay comes before each following chunk is sent, and
         * the read delay before each incoming packet is handled.
         */
        val WRITE_DELAY_MS = 150L
        val READ_DELAY_MS = 100L
        /**
         * Builds a new filter on each access, listing the seven service actions that uartReceiver
         * handles.
         */
        private val intentFilter: IntentFilter
            get() {
                val intentFilter = IntentFilter().apply {
                    val actions = UartService.Companion
                    addAction(actions.gattConnected())
                    addAction(actions.gattDisconnected())
                    addAction(actions.servicesDiscovered())
                    addAction(actions.dataAvailable())
                    addAction(actions.dataWrite())
                    addAction(actions.mtuChanged())
                    addAction(actions.noUartSupport())
                }
                return intentFilter
            }
    }
}
