package app.ble.presenter

import android.bluetooth.BluetoothDevice
import androidx.appcompat.app.AlertDialog
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.device.model.Device
import app.mvp.presenter.BasePresenter
import app.ui.devices.FingerprintDialogContract
import app.ui.devices.FingerprintDialogView
import app.ui.devices.FingerprintMarker
import app.ui.dialogs.DialogManager
import ble.uart.BleUartManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.MessageType
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingB
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.BLECommand
import com.obderex.mobile.domain.models.BleResponse
import com.obderex.mobile.usecases.BleUseCase
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Presenter that matches saved devices against BLE scan results, connects to the one the user
 * picks and runs command exchanges over the UART link. Each exchange reads the selected device's
 * stored key. It ends through handleResponse, which disconnects and flips the device's connected
 * flag back.
 */
class ScanDevicesPresenter(
    private val mRouter: FingerprintMarker,
    analyticsManager: AnalyticsManager,
    private val dbManager: DevicesDatabaseManager,
    private val bleManager: BleUartManager,
    private val bleUseCase: BleUseCase,
    private val dialogCustomManager: DialogManager,
    private val biometricsDialogManager: FingerprintDialogManager,
) : BasePresenter<FingerprintDialogContract>(),
    FingerprintDialogView {
    /**
     * Holds the dialog returned by showActionsDialog so that dismissDialog can close it; it stays
     * null until that dialog is shown.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set by the connect callback in onClick or by setSelectedAddress; handleResponse uses it to
     * find the device whose connected flag must be flipped back after disconnecting.
     */
    private var selectedAddress: String? = null
    /**
     * Saved devices from the database, replaced as a whole by loadSavedDevices; while empty,
     * filterDevices produces an empty list.
     */
    private var devices: ArrayList<Device> = ArrayList()
    /**
     * Subset of the saved devices whose address was seen in the scan, rebuilt by filterDevices.
     * toggleDevice searches only this list, so a device missing from the latest filter cannot be
     * toggled.
     */
    private val filteredDevices: ArrayList<Device> = ArrayList()
    /**
     * Set in onClick. The command methods read its pKey, and the exchanges that check it do
     * nothing while it is null.
     */
    private var selectedDevice: Device? = null
    /**
     * Scan results, kept unique by address in startScan.
     */
    private val bluetoothDevices: ArrayList<BluetoothDevice> = ArrayList()
    /**
     * Timestamps for logTimings. Reading a lateinit before it is set throws, so logTimings is only
     * reached after the exchanges in testFigura2 and testFigura3 have set middle, middle2 and
     * finish, with start set earlier in onClick.
     */
    lateinit var start: Date
    lateinit var middle: Date
    lateinit var middle2: Date
    lateinit var finish: Date

    /**
     * Flips the connected flag of the first filtered device with this address and returns it, or
     * returns null if none matches. Because it flips rather than sets, the connect and disconnect
     * calls must pair up for the flag to stay correct.
     */
    private fun toggleDevice(address: String?): Device? {
        val device = filteredDevices.firstOrNull { it.address == address }
        device?.let {
            it.connected = !it.connected
        }
        return device
    }

    /**
     * Integer division truncates to whole seconds, so 2500 ms gives 2. The first value spans start
     * to middle, the second spans middle2 to finish, and the total includes the wait in between.
     */
    private fun logTimings() {
        val firsT = ((middle.time - start.time) / 1000)
        val secontT = ((finish.time - middle2.time) / 1000)
        val totalT = ((finish.time - start.time) / 1000)
        myLog("TIEMPOS", "first: $firsT , second: $secontT , total: $totalT ")
    }

    /**
     * First step sends digitalSignatureBioApp output, built from the device key, with
     * TEST_SECURE_IDEAL2_REQUEST. decryptAndVerify returns the reply payload and a verified flag.
     * Only when the reply is verified does the second step run, after the view's afterVerification
     * callback. pKey!! throws if no key was stored by exchangeCerts.
     */
    fun testFigura2() {
        launchWithLoadingB(view!!) {
            selectedDevice?.let { device ->
                val publicKey = device.pKey!!
                val encryptedSignature = bleUseCase.digitalSignatureBioApp(publicKey)
                bleManager.sendCommand(
                    BLECommand.TEST_SECURE_IDEAL2_REQUEST,
                    encryptedSignature,
                    onSuccess = { result ->
                        val deviceSig =
                            bleUseCase.decryptAndVerify(result, publicKey)
                        if (deviceSig.second) {

                            // Marks the end of the first exchange, before the verification step in
                            // the view.
                            middle = Calendar.getInstance().time

                            // The second step runs in a new loading scope launched from the
                            // callback. middle2 is taken inside that scope, so the verification
                            // wait falls outside the second timing.
                            view?.afterVerification {
                                this@ScanDevicesPresenter.launchWithLoadingB(view!!) {
                                    middle2 = Calendar.getInstance().time

                                    // Signs the payload returned by the device, using the device
                                    // key.
                                    val signedMsg =
                                        bleUseCase.digitalSignature(deviceSig.first, publicKey)
                                    bleManager.sendCommand(
                                        BLECommand.TEST_SECURE_IDEAL2_OPEN,
                                        signedMsg,
                                        onSuccess = {

                                            finish = Calendar.getInstance().time


                                            handleResponse()
                                            view?.showSuccess("¡Ábrete sésamo!")

                                            logTimings()


                                        },
                                        onError = {
                                            handleResponse()
                                            view?.showError(String(it, Charsets.UTF_8))
                                        })
                                }
                            }

                        } else {
                            // Every end branch calls handleResponse, so the link is closed and the
                            // device flag restored whether the exchange succeeds or fails.
                            handleResponse()
                            view?.showError("No esta verificado")
                        }
                    },
                    onError = {
                        handleResponse()
                        view?.showError(String(it, Charsets.UTF_8))
                    })
            }
        }
    }

    /**
     * Same two-step flow as testFigura2, but it starts with encryptBioApp output and
     * TEST_SECURE_REQUEST. Here middle2 is taken before the new scope is launched.
     */
    fun testFigura3() {
        launchWithLoadingB(view!!) {
            selectedDevice?.let { device ->
                val publicKey = device.pKey!!
                val encryptedSignature = bleUseCase.encryptBioApp(publicKey)
                bleManager.sendCommand(
                    BLECommand.TEST_SECURE_REQUEST,
                    encryptedSignature,
                    onSuccess = { result ->
                        val deviceSig =
                            bleUseCase.decryptAndVerify(result, publicKey)
                        if (deviceSig.second) {
                            middle = Calendar.getInstance().time

                            view?.afterVerification {

                               middle2 = Calendar.getInstance().time

                                this@ScanDevicesPresenter.launchWithLoadingB(view!!) {
                                    // The message is the device payload followed directly by the
                                    // signature bytes, with no length field, so the receiver must
                                    // split it by a known signature size.
                                    val signature = bleUseCase.sign(deviceSig.first)
                                    val signedMsg = deviceSig.first + signature

                                    bleManager.sendCommand(
                                        BLECommand.TEST_SECURE_OPEN,
                                        signedMsg,
                                        onSuccess = {
                                            finish = Calendar.getInstance().time
                                            handleResponse()
                                            view?.showSuccess("¡Ábrete sésamo!")
                                            logTimings()
                                        },
                                        onError = {
                                            handleResponse()
                                            view?.showError(String(it, Charsets.UTF_8))
                                        })
                                }
                            }
                        } else {
                            handleResponse()
                            view?.showError("No esta verificado")
                        }
                    },
                    onError = {
                        handleResponse()
                        view?.showError(String(it, Charsets.UTF_8))
                    })
            }
        }

    }

    /**
     * A random int becomes 4 big-endian bytes (the ByteBuffer default), so 1 becomes 00 00 00 01.
     * The payload is those plain bytes followed by their encryption under the device key. The app
     * decrypts the signed part of the reply without passing a key and compares the result with the
     * returned value.
     */
    fun testRSA() {
        launchWithLoadingB(view!!) {
            val longV = SecureRandom().nextInt()
            val longByteArray = ByteBuffer.allocate(4).putInt(longV).array()
            selectedDevice?.let { device ->
                val publicKey = device.pKey!!


                val payload =
                    longByteArray + bleUseCase.encrypt(longByteArray, publicKey)

                // Raw bytes decoded as UTF-8 may log as unreadable text; the size log gives the
                // exact length.
                myLog("testRSA longByteArray", longByteArray.toString(Charsets.UTF_8))

                myLog("testRSA payload", payload.toString(Charsets.UTF_8))
                myLog("testRSA SIZE payload", payload.size.toString())

                bleManager.sendCommand(
                    BLECommand.TEST_RSA,
                    payload,
                    onSuccess = {
                        selectedDevice?.let { device ->
                            val payload =
                                BleResponse.extractInfoFromResponseRSA(it)

                            val payloadValue = payload.first

                            val payloadSigned = payload.second

                            val valuerecibido = bleUseCase.decrypt(payloadSigned)

                            // contentEquals compares array contents; == on arrays would compare
                            // references.
                            if (valuerecibido.contentEquals(payloadValue)) {
                                view?.showSuccess("test RSA verified")
                            } else {
                                view?.showError("test RSA not verified")
                            }

                            myLog("pKey", device.pKey!!)

                            myLog(
                                "SIZE ResponseTestRSA",
                                it.size.toString()
                            )
                            myLog("SIZE payloadValue", payloadValue.size.toString())
                            myLog("SIZE payloadSigned", payloadSigned.size.toString())


                            handleResponse()
                        }
                    },
                    onError = {
                        handleResponse()
                        view?.showError(String(it, Charsets.UTF_8))
                    })
            }
        }
    }


    /**
     * Sends the current Unix time in seconds as 8 big-endian bytes (5_999 ms becomes 5), followed
     * by the app's signature over them. Unlike the other tests, it sends without checking
     * selectedDevice, and it checks the device only when the reply arrives.
     */
    fun testSHA() {
        launchWithLoadingB(view!!) {
            val longByteArray =
                ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 1000).array()
            val signature = bleUseCase.sign(longByteArray)
            val payload = longByteArray + signature

            myLog("testSHA", signature.toString(Charsets.UTF_8))

            bleManager.sendCommand(
                BLECommand.TEST_SHA256,
                payload,
                onSuccess = { payloadResponse ->
                    selectedDevice?.let { device ->
                        val payload =
                            BleResponse.extractInfoFromPayload(payloadResponse)

                        val payloadValue = payload.first

                        val payloadSigned = payload.second



                        // The argument order is signature, then data, then the device key from
                        // exchangeCerts.
                        if (bleUseCase.verify(payloadSigned, payloadValue, device.pKey!!)) {
                            view?.showSuccess("test SHA verified")
                        } else {
                            view?.showError("test SHA not verified")
                        }
                        handleResponse()

                        myLog("ResponseTestSHA", payloadResponse.toString(Charsets.UTF_8))
                    }
                },
                onError = { payloadResponseError ->
                    handleResponse()
                    view?.showError(String(payloadResponseError, Charsets.UTF_8))
                })
        }
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Records the device and the start time, then connects on the IO dispatcher. The connect
     * callback stores the address, marks the device connected and starts testFigura3, but only if
     * the device is in filteredDevices.
     */
    override fun onClick(device: Device) {
        selectedDevice = device
        start = Calendar.getInstance().time
        launchWithLoadingB(view!!) {
            val responseFromConnect = withContext(Dispatchers.IO) {
                bleManager.connectDevice(device) {
                    selectedAddress = device.address
                    toggleDevice(selectedAddress)?.let {
                        testFigura3()
                    }
                }
            }

            // Assumes that error is non-null whenever hasError is true; otherwise !! throws.
            if (responseFromConnect.hasError()) {
                view?.showErrorMessage(responseFromConnect.error!!)
            }
        }
    }

    /**
     * Copies the DAO result into a new list; this must run before filterDevices has anything to
     * match.
     */
    override fun loadSavedDevices() {
        this.devices = ArrayList(dbManager.getDeviceDao().getAll())
    }

    /**
     * Collects each found device once by address, and marks a device connected when the manager
     * reports a connection. It then binds the UART and starts scanning.
     */
    override fun startScan() {
        bleManager.connect(onDeviceFound = { device ->
            if (getBluetoothDevices().none { d -> d.address == device.address }) {
                getBluetoothDevices().add(device)
            }
        }, onDeviceConnected = { address ->

            toggleDevice(address)?.let { device ->
                view?.updateDevice(device)
            }
        })
        bleManager.bindUart()
        setScanning(true)
    }

    override fun stopScan() {
        bleManager.onResume()
    }

    /**
     * The message goes to the biometric prompt and type is not used. Success opens the actions
     * dialog; dismissing the prompt disconnects through handleResponse.
     */
    override fun showMessage(
        message: String, type: MessageType
    ) {
        biometricsDialogManager.authenticate(
            throwable = null, message, onSuccess = {
                showActionsDialog()
            }, onError = {}, onDismiss = {
                handleResponse()
            })
    }

    override fun pauseBluetooth() {
        bleManager.close()
    }

    /**
     * Each found device refilters the saved devices against the whole collected scan list, not
     * only the new entry.
     */
    override fun setScanning(scanning: Boolean) {
        bleManager.startScan(scanning = scanning, onStartScan = {
            view?.showScanning()
        }, onStopScan = {
            view?.hideScanning()
        }, onDeviceFound = {
            filterDevices(getBluetoothDevices())
        })
    }

    /**
     * Sends the app's public key bytes. The reply is decoded as UTF-8, stored as the device's pKey
     * and saved, and the other exchanges then read that key. The success message appears before
     * the key is saved.
     */
    fun exchangeCerts() {
        launchWithLoadingB(view!!) {
            val blePublicKeyByteArray = bleUseCase.getBLEPublicKeyByteArray()
            bleManager.sendCommand(
                BLECommand.EXCH_CERTS,
                blePublicKeyByteArray,
                onSuccess = {
                    myLog("Response", "Response: $it")
                    view?.showSuccess("¡Certificado guardado!")
                    selectedDevice?.let { device ->
                        device.pKey = String(it, Charsets.UTF_8)
                        dbManager.getDeviceDao().update(device)
                        handleResponse()
                    }
                },
                onError = {
                    handleResponse()
                    view?.showError(String(it, Charsets.UTF_8))
                })
        }
    }

    fun getSelectedAddress() = selectedAddress

    /**
     * Returns the live list, not a copy; startScan adds to it through this getter.
     */
    fun getBluetoothDevices(): ArrayList<BluetoothDevice> {
        return bluetoothDevices
    }

    /**
     * Disconnects and flips the selected device's flag back on both outcomes, updating the view.
     * On an error it also shows the message.
     */
    override fun handleResponse() {
        val responseFromDisconnect = bleManager.disconnect()

        if (responseFromDisconnect.hasError()) {
            toggleDevice(selectedAddress)?.let { device -> view?.updateDevice(device) }
            view?.showErrorMessage(responseFromDisconnect.error!!)
        } else {
            toggleDevice(selectedAddress)?.let { device -> view?.updateDevice(device) }
        }
    }

    /**
     * Keeps saved devices in their saved order when their address is in list: saved A,B,C with
     * scanned C,A gives A,C. The view receives the same list object that the next call clears.
     */
    fun filterDevices(list: List<BluetoothDevice>) {

        filteredDevices.clear()

        devices.forEach { device ->
            val exist = list.firstOrNull { bluetoothDevice ->
                bluetoothDevice.address == device.address
            }

            if (exist != null) {
                filteredDevices.add(device)
            }
        }

        view?.showDevices(filteredDevices)
    }

    /**
     * Sends OPEN_DOOR with no payload and no key, then disconnects on either outcome.
     */
    fun openTheDoor() {
        launchWithLoadingB(view!!) {
            bleManager.sendCommand(
                BLECommand.OPEN_DOOR,
                onSuccess = {
                    myLog("Response", "Response: ${String(it, Charsets.UTF_8)}")
                    handleResponse()
                    view?.showSuccess("¡Ábrete sésamo!")
                },
                onError = {
                    handleResponse()
                    view?.showError(String(it, Charsets.UTF_8))
                })
        }
    }

    fun setSelectedAddress(address: String?) {
        selectedAddress = address
    }

    /**
     * Six callbacks are passed by position, in the order door, certificates, SHA, RSA, figura2,
     * figura3, so their order decides which action each dialog slot triggers.
     */
    fun showActionsDialog() {
        dialog = dialogCustomManager.showBleCommandsDialog({
            openTheDoor()
        }, {
            exchangeCerts()
        }, {
            testSHA()
        }, {
            testRSA()
        }, {
            testFigura2()
        }, {
            testFigura3()
        })
    }
}
