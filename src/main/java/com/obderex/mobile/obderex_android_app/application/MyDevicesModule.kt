/*
 * Gives each of four device screens its own Koin scope holding a presenter, a router and, for some
 * screens, BLE helpers. When a presenter is requested with the activity as its first parameter,
 * its definition forwards that activity with parametersOf to the router and, where present, to the
 * UART, dialog and fingerprint managers, so every activity-bound piece wraps the same activity.
 * Analytics, the database and BleUseCase are resolved by type only. Because every entry is scoped,
 * the first request builds an instance and later requests in the same scope reuse it, ignoring new
 * parameters.
 */
package com.obderex.mobile.obderex_android_app.application

import ble.uart.BleUartManager
import app.ble.presenter.DeviceScanPresenter
import app.ble.presenter.DevicesListPresenter
import app.ble.presenter.EditDevicePresenter
import app.ble.presenter.ScanDevicesPresenter
import app.routers.devices.CustomSearchRouter
import app.routers.devices.EditDeviceRouter
import app.routers.devices.NewMyDevicesRouter
import app.routers.devices.ScanDevicesRouter
import app.ui.devices.DeviceActions
import app.ui.devices.DeviceScreenContract
import app.ui.devices.DeviceScreenView
import app.ui.devices.FingerprintActions
import app.ui.devices.FingerprintDialogView
import app.ui.devices.FingerprintMarker
import app.ui.devices.FingerprintPresenterActions
import app.ui.devices.FingerprintScreenView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.CustomSearchActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.EditDeviceActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.NewMyDevicesActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.ScanDevicesActivity
import com.obderex.mobile.data.repository.BleRepository
import com.obderex.mobile.usecases.BleUseCase
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

object MyDevicesModule : (Module) -> Unit{
    override fun invoke(p1: Module) {
        registerDeviceActivities(p1)
    }

    // One scope per device screen, keyed by the activity type
    private fun registerDeviceActivities(p1: Module)= with(p1){
        scope(TypeQualifier(NewMyDevicesActivity::class),NewMyDevicesModule)
        scope(TypeQualifier(CustomSearchActivity::class),CustomSearchModule)
        scope(TypeQualifier(EditDeviceActivity::class),EditDeviceModule)
        scope(TypeQualifier(ScanDevicesActivity::class),ScanDevicesModule)
    }
    /**
     * The list presenter and its router, both built for the NewMyDevicesActivity passed as the
     * first parameter and forwarded through parametersOf.
     */
    object NewMyDevicesModule : (ScopeDSL) -> Unit {
        override fun invoke(p1: ScopeDSL) {
            with(p1) {
                // The router is declared two lines below; order does not matter because each
                // lambda runs only when its type is first requested.
                scoped<FingerprintScreenView> { (activity: NewMyDevicesActivity) ->
                    DevicesListPresenter(get<FingerprintPresenterActions> { parametersOf(activity) }, get<AnalyticsManager>(), get<BleUseCase>(), get<DevicesDatabaseManager>())
                }
                // Resolved without parameters; the presenter above receives this same scoped
                // instance.
                scoped { BleUseCase(get<BleRepository>()) }
                scoped<FingerprintPresenterActions> { (activity: NewMyDevicesActivity) -> NewMyDevicesRouter(activity) }
            }
        }
    }

    // The scan presenter gets only the router, analytics and the database; it has no BLE use case.
    object CustomSearchModule : (ScopeDSL) -> Unit {
        override fun invoke(p1: ScopeDSL) {
            with(p1) {
                // Must be requested with the CustomSearchActivity as the first parameter, which is
                // then handed on to the CustomSearchRouter.
                scoped<DeviceScreenView> { (activity: CustomSearchActivity) ->
                    DeviceScanPresenter(get<DeviceActions> { parametersOf(activity) }, get<AnalyticsManager>(), get<DevicesDatabaseManager>())
                }
                scoped<DeviceActions> { (activity: CustomSearchActivity) -> CustomSearchRouter(activity) }
            }
        }
    }

    // The UART manager is bound to the edit activity forwarded by the presenter, not the application.
    object EditDeviceModule : (ScopeDSL) -> Unit {
        override fun invoke(p1: ScopeDSL) {
            with(p1) {
                // Builds the presenter from five dependencies: the router and the UART manager
                // receive the same EditDeviceActivity, while analytics, the database and
                // BleUseCase are found by type.
                scoped<DeviceScreenContract> { (activity: EditDeviceActivity) ->
                    EditDevicePresenter(
                        get<FingerprintActions> { parametersOf(activity) }, get<AnalyticsManager>(), get<DevicesDatabaseManager>(),
                        get<BleUseCase>(), get<BleUartManager> { parametersOf(activity) }
                    )
                }
                // A separate BleUseCase from the one in NewMyDevicesModule, since each scope keeps
                // its own scoped instance.
                scoped { BleUseCase(get<BleRepository>()) }
                scoped<BleUartManager> { (activity: EditDeviceActivity) -> BleUartManager(activity) }
                scoped<FingerprintActions> { (activity: EditDeviceActivity) -> EditDeviceRouter(activity) }
            }
        }
    }

    object ScanDevicesModule : (ScopeDSL) -> Unit{
        override fun invoke(p1: ScopeDSL) {
            declareDefinitions(p1)
        }

        /**
         * ScanDevicesPresenterDefinition builds the BleUartManager and
         * FingerprintDialogViewDefinition builds the presenter; each object is bound to the type
         * named in its scoped call.
         */
        private fun declareDefinitions(p1: ScopeDSL) = with(p1){
            scoped<FingerprintDialogView>(definition = FingerprintDialogViewDefinition)
            scoped<BleUseCase>(definition = BleUseCaseDefinition)
            scoped<BleUartManager>(definition = ScanDevicesPresenterDefinition)
            scoped<FingerprintMarker>(definition = ScanDevicesComponentDefinition)
        }

        object FingerprintDialogViewDefinition : (Scope, DefinitionParameters) -> FingerprintDialogView {
            /**
             * The ScanDevicesActivity passed first reaches every activity-bound dependency: marker,
             * UART manager, dialog manager and fingerprint dialog manager.
             */
            override fun invoke(p1: Scope, p2: DefinitionParameters): FingerprintDialogView {
                // If the marker or UART manager already exists in this scope, forwarding this
                // activity has no effect and the instance made for the first activity is returned.
                val activity = p2.component1<ScanDevicesActivity>()
                return ScanDevicesPresenter(
                    p1.get<FingerprintMarker> { parametersOf(activity) }, p1.get<AnalyticsManager>(), p1.get<DevicesDatabaseManager>(),
                    p1.get<BleUartManager> { parametersOf(activity) }, p1.get<BleUseCase>(),
                    p1.get<DialogManager> { parametersOf(activity) }, p1.get<FingerprintDialogManager> { parametersOf(activity) }
                )
            }
        }
        /**
         * Wraps the ScanDevicesActivity passed as first parameter in a ScanDevicesRouter, exposed
         * as FingerprintMarker.
         */
        object ScanDevicesComponentDefinition : (Scope, DefinitionParameters) -> FingerprintMarker {
            override fun invoke(p1: Scope, p2: DefinitionParameters): FingerprintMarker =
                ScanDevicesRouter(p2.component1<ScanDevicesActivity>())

        }
        /**
         * Builds the UART manager for the activity forwarded by the presenter; the scope argument
         * p1 is not used.
         */
        object ScanDevicesPresenterDefinition : (Scope, DefinitionParameters) -> BleUartManager {
            override fun invoke(p1: Scope, p2: DefinitionParameters): BleUartManager =
                BleUartManager(p2.component1<ScanDevicesActivity>()
                )

        }
        /**
         * One BleUseCase per scan scope, with its single dependency resolved by type from p1.
         */
        object BleUseCaseDefinition : (Scope, DefinitionParameters) -> BleUseCase {
            override fun invoke(p1: Scope, p2: DefinitionParameters): BleUseCase =
                BleUseCase(p1.get())
        }

    }
}
