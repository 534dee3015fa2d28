package com.obderex.mobile.obderex_android_app.application

import org.koin.core.module.Module
import com.obderex.mobile.obderex_android_sdk.utils.security.BleSecurityManager

internal object BleModule : (Module) -> Unit {

    /**
     * with(module) makes the module the receiver, so the extension below registers into this
     * module and no other.
     */
    override fun invoke(module: Module): Unit = with(module) {
        registerBleSecurityManager()
    }

    // Registers the BLE security manager as a singleton in the module's root scope.
    private fun Module.registerBleSecurityManager() {
        // Single here, so every caller shares one BleSecurityManager and the repository it was
        // created with.
        single<BleSecurityManager>(definition = BleSecurityManagerFactory)
    }
}
