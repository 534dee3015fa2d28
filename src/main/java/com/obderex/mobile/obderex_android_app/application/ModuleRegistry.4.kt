package com.obderex.mobile.obderex_android_app.application

import app.ble.presenter.DeviceScanPresenter
import app.ble.presenter.DevicesListPresenter
import app.ble.presenter.EditDevicePresenter
import app.ble.presenter.ScanDevicesPresenter
import app.routers.devices.CustomSearchRouter
import app.routers.devices.EditDeviceRouter
import app.routers.devices.NewMyDevicesRouter
import app.ui.devices.DeviceActions
import app.ui.devices.DeviceScreenContract
import app.ui.devices.DeviceScreenView
import app.ui.devices.FingerprintActions
import app.ui.devices.FingerprintDialogView
import app.ui.devices.FingerprintMarker
import app.ui.devices.FingerprintPresenterActions
import app.ui.devices.FingerprintScreenContract
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.CustomSearchActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.EditDeviceActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.NewMyDevicesActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.ScanDevicesActivity
import com.obderex.mobile.data.repository.BleRepository
import com.obderex.mobile.usecases.BleUseCase
import managers.analytics.AnalyticsManager
import ble.uart.BleUartManager
import app.ui.dialogs.DialogManager
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

object ModuleRegistry {
    val applicationModule = module { }
    val databaseModule = module { }
    val dialogsModule = module { }
    val networkModule = module { }
    val preferencesModule = module { }
    val analyticsModule = module { }

    /**
     * Activity scoped definitions of the device screens; each definition receives
     * the owning activity as its first parameter.
     */
    val myDevicesModule = module {
        // Each definition here expects the owning activity as its first parameter and passes that
        // same instance on through parametersOf. Presenter and router therefore act on one
        // activity. Resolving a definition without parameters fails when the lambda destructures
        // them.
        scope<NewMyDevicesActivity> {
            single<FingerprintScreenContract> { (activity: NewMyDevicesActivity) ->
                DevicesListPresenter(
                    get<FingerprintPresenterActions> { parametersOf(activity) },
                    get<AnalyticsManager>(),
                    get<BleUseCase>(),
                    get<DevicesDatabaseManager>()
                )
            }
            // BleUseCase takes no parameters and only needs a BleRepository. The presenter above
            // resolves it without parametersOf.
            single { BleUseCase(get<BleRepository>()) }
            single<FingerprintPresenterActions> { (activity: NewMyDevicesActivity) ->
                NewMyDevicesRouter(activity)
            }
        }
        // The scan presenter gets only the router, analytics and the database. It has no BLE use
        // case.
        scope<CustomSearchActivity> {
            single<DeviceScreenView> { (activity: CustomSearchActivity) ->
                DeviceScanPresenter(
                    get<DeviceActions> { parametersOf(activity) },
                    get<AnalyticsManager>(),
                    get<DevicesDatabaseManager>()
                )
            }
            single<DeviceActions> { (activity: CustomSearchActivity) ->
                CustomSearchRouter(activity)
            }
        }
        scope<EditDeviceActivity> {
            // The UART manager is bound to this edit activity, not the application. It is built
            // from the activity forwarded at the call inside the presenter.
            single<DeviceScreenContract> { (activity: EditDeviceActivity) ->
                EditDevicePresenter(
                    get<FingerprintActions> { parametersOf(activity) },
                    get<AnalyticsManager>(),
                    get<DevicesDatabaseManager>(),
                    get<BleUseCase>(),
                    get<BleUartManager> { parametersOf(activity) }
                )
            }
            // This is a separate BleUseCase definition for the edit screen's scope, the same as
            // the one in the NewMyDevicesActivity scope.
            single { BleUseCase(get<BleRepository>()) }
            single<BleUartManager> { (activity: EditDeviceActivity) ->
                BleUartManager(activity)
            }
            single<FingerprintActions> { (activity: EditDeviceActivity) ->
                EditDeviceRouter(activity)
            }
        }
        scope<ScanDevicesActivity> {
            // Every activity-bound dependency of this presenter receives the same
            // ScanDevicesActivity instance: marker, UART manager, dialog manager and fingerprint
            // dialog manager.
            single<FingerprintDialogView> { (activity: ScanDevicesActivity) ->
                ScanDevicesPresenter(
                    get<FingerprintMarker> { parametersOf(activity) },
                    get<AnalyticsManager>(),
                    get<DevicesDatabaseManager>(),
                    get<BleUartManager> { parametersOf(activity) },
                    get<BleUseCase>(),
                    get<DialogManager> { parametersOf(activity) },
                    get<FingerprintDialogManager> { parametersOf(activity) }
                )
            }
        }
    }

    val repositoryModule = module { }
    val routersModule = module { }
    val bleModule = module { }
    val useCaseModule = module { }
    val biometricsModule = module { }
}
