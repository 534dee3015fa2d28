package com.obderex.mobile.obderex_android_app.application

import ble.uart.BleUartManager
import app.routers.devices.ScanDevicesRouter
import app.ui.devices.FingerprintDialogView
import app.ui.devices.FingerprintMarker
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.CustomSearchActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.EditDeviceActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.NewMyDevicesActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.ScanDevicesActivity
import com.obderex.mobile.usecases.BleUseCase
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * Implementing (Module) -> Unit lets this object be passed where a module block is expected; it
 * adds only activity scopes and nothing at root level.
 */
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
     * Every definition here is held once per ScanDevicesActivity scope and dropped when that scope
     * closes.
     */
    object ScanDevicesModule : (ScopeDSL) -> Unit{
        override fun invoke(p1: ScopeDSL) {
            declareDefinitions(p1)
        }

        private fun declareDefinitions(p1: ScopeDSL) = with(p1){
            scoped<FingerprintDialogView>(definition = FingerprintDialogViewDefinition)
            scoped<BleUseCase>(definition = BleUseCaseDefinition)
            scoped<BleUartManager>(definition = ScanDevicesPresenterDefinition)
            scoped<FingerprintMarker>(definition = ScanDevicesComponentDefinition)
        }

        object ScanDevicesComponentDefinition : (Scope, DefinitionParameters) -> FingerprintMarker {
            /**
             * The ScanDevicesActivity must be the first injection parameter; because the result is
             * scoped, parameters given after the first resolution are ignored.
             */
            override fun invoke(p1: Scope, p2: DefinitionParameters): FingerprintMarker =
                ScanDevicesRouter(p2.component1<ScanDevicesActivity>())

        }
        object ScanDevicesPresenterDefinition : (Scope, DefinitionParameters) -> BleUartManager {
            /**
             * Same rule: the activity must be passed first or resolution fails.
             */
            override fun invoke(p1: Scope, p2: DefinitionParameters): BleUartManager =
                BleUartManager(p2.component1<ScanDevicesActivity>()
                )

        }
        object BleUseCaseDefinition : (Scope, DefinitionParameters) -> BleUseCase {
            /**
             * The argument is resolved by its constructor type from this scope or a parent, so
             * that type must be registered there.
             */
            override fun invoke(p1: Scope, p2: DefinitionParameters): BleUseCase =
                BleUseCase(p1.get())
        }

    }
}
