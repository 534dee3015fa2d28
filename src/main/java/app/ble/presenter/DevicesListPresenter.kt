/*
 * Drives the saved-device list by loading stored devices into the view, deleting one and telling
 * the view, and routing to a device or to a new search. On exit it clears the BLE keys when no
 * device is stored, then closes.
 */
package app.ble.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.device.model.Device
import app.mvp.presenter.BasePresenter
import app.ui.devices.FingerprintPresenterActions
import app.ui.devices.FingerprintPresenterView
import app.ui.devices.FingerprintScreenView
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import com.obderex.mobile.usecases.BleUseCase

class DevicesListPresenter(
    mRouter: FingerprintPresenterActions,
    analyticsManager: AnalyticsManager,
    private val bleUseCase: BleUseCase,
    private val dbManager: DevicesDatabaseManager
) : BasePresenter<FingerprintPresenterView>(), FingerprintScreenView {

    private val router = mRouter
    override fun onExit() {

        // The table is read again here, so a delete made on this screen counts; with any row left,
        // the keys are kept.
        if (dbManager.getDeviceDao().getAll().isEmpty()) {
            bleUseCase.clearKeys()
        }

        router.close()
    }

    override fun onDevicesEmpty() {

    }

    override fun removeDevice(device: Device) {
        dbManager.getDeviceDao().delete(device)
        // The view is told only after the delete returns; with no view attached, the delete still
        // happens.
        view?.onDeviceDeleted(device)
    }

    override fun openDevice(device: Device) {
        router.openDevice(device)
    }

    // The list screen's add button: a search for devices not stored yet.
    override fun onAddDeviceClicked() {
        router.openCustomSearch()
    }

    override fun loadDevices() {
        val devices = dbManager.getDeviceDao().getAll()
        view?.showDevices(devices)
    }
}
