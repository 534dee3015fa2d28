package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.BleRepository
import com.obderex.mobile.data.source.BleLocalDataSource
import com.obderex.mobile.obderex_android_sdk.clean.BleDataSource
import com.obderex.mobile.obderex_android_sdk.clean.SecureStorageDataSource
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import com.obderex.mobile.obderex_android_sdk.utils.security.BleSecurityManager

internal object BleModule : (Module) -> Unit {

    /**
     * with(module) makes the module the receiver, so the extension below registers into this
     * module and no other.
     */
    override fun invoke(module: Module): Unit = with(module) {
        registerBleSecurityManager()
        registerBleRepository()
    }

    /**
     * The BLE keys and crypto the device screens' BleUseCase works through. BleDataSource takes the
     * BleSecurityManager and the manager takes this repository, so the repository looks its source
     * up on each call: neither has to exist before the other.
     */
    private fun Module.registerBleRepository() {
        single<BleLocalDataSource> { BleDataSource(SecureStorageDataSource(get()), get()) }
        single { BleRepository(lookedUpOnUse()) }
    }

    private fun Scope.lookedUpOnUse(): BleLocalDataSource = Proxy.newProxyInstance(
        BleLocalDataSource::class.java.classLoader, arrayOf(BleLocalDataSource::class.java)
    ) { _, method, args ->
        try {
            method.invoke(get<BleLocalDataSource>(), *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    } as BleLocalDataSource

    // Registers the BLE security manager as a singleton in the module's root scope.
    private fun Module.registerBleSecurityManager() {
        // Single here, so every caller shares one BleSecurityManager and the repository it was
        // created with.
        single<BleSecurityManager>(definition = BleSecurityManagerFactory)
    }
}
