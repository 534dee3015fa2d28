/*
 * Saves a device after exchanging keys with it over BLE UART. setDevice comes first: it stores the
 * device and binds the UART. saveDevice then sets the alias, records whether to insert or update,
 * and runs the exchange under a loading indicator. The exchange connects and sends this app's
 * public key with EXCH_CERTS. The reply becomes the device's key before the row is written and the
 * screen finishes.
 */
package app.ble.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.device.model.Device
import app.mvp.presenter.BasePresenter
import app.ui.devices.DeviceScreenContract
import app.ui.devices.FingerprintActions
import app.ui.devices.FingerprintScreenContract
import ble.uart.BleUartManager
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingB
import com.obderex.mobile.domain.models.BLECommand
import com.obderex.mobile.usecases.BleUseCase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class EditDevicePresenter(
    mRouter: FingerprintActions,
    analyticsManager: AnalyticsManager,
    private val dbManager: DevicesDatabaseManager,
    private val bleUseCase: BleUseCase,
    private val bleManager: BleUartManager
) : BasePresenter<FingerprintScreenContract>(), DeviceScreenContract {
    private val router = mRouter
    /**
     * Set by saveDevice and read later by savePKeyByteArray from the command's success callback,
     * so the latest save call decides insert or update.
     */
    private var isNew = false
    lateinit var mDevice: Device
    override fun saveDevice(alias: String, isNew: Boolean) {
        mDevice.alias = alias
        this.isNew = isNew

        // view!! throws if no view is attached when saving.
        launchWithLoadingB(this, view!!) {
            shareKeys()
        }
    }

    /**
     * This must run before saveDevice, since mDevice is lateinit and save reads it.
     */
    override fun setDevice(device: Device) {
        this.mDevice = device
        bleManager.bindUart()
    }

    override fun disconnect() {
        bleManager.close()
    }

    /**
     * The returned key bytes are stored as a String in the platform default charset. isNew decides
     * between insert and update, and a failed insert shows an error and keeps the screen open.
     */
    private fun savePKeyByteArray(bytes: ByteArray) {
        mDevice.pKey = String(bytes)
        if (isNew) {
            try {
                dbManager.getDeviceDao().save(mDevice)
            } catch (e: Exception) {
                view?.showConnectionError()
                return
            }
        } else {
            dbManager.getDeviceDao().update(mDevice)
        }
        router.finish()
    }

    private suspend fun shareKeys() {
        // Both callbacks given to connect are empty, so only connectDevice's result below is
        // checked.
        bleManager.connect(onDeviceFound = {}) {

        }

        val connect = withContext(Dispatchers.IO) {
            bleManager.connectDevice(mDevice) {
                // The key exchange runs in a nested loading launch inside the connect callback.
                // Its outcome reaches the user through savePKeyByteArray or the error lambda, not
                // through connect.
                launchWithLoadingB(this@EditDevicePresenter, view!!) {
                    val userKeys =
                        bleUseCase.getBLEPublicKeyByteArray()

                    // post command
                    withContext(Dispatchers.IO) {
                        bleManager.sendCommand(
                            command = BLECommand.EXCH_CERTS,
                            bytes = userKeys,
                            onSuccess = ::savePKeyByteArray
                        ) {
                            view?.showConnectionError()
                        }
                    }
                }
            }
        }

        // A connection failure shows the same error as a failed command or insert.
        if (connect.hasError()) {
            view?.showConnectionError()
        }
    }
}
