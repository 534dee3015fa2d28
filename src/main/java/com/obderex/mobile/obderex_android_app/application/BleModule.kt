package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.utils.security.BleSecurityManager

internal object BleModule : (j.b.b.h.a) -> Unit {

    /**
     * with(module) makes the module the receiver, so the extension below registers into this
     * module and no other.
     */
    override fun invoke(module: j.b.b.h.a): Unit = with(module) {
        registerBleSecurityManager()
    }

    // Registers the BLE security manager as a singleton in the module's root scope.
    private fun j.b.b.h.a.registerBleSecurityManager() {
        // Single here, so every caller shares one BleSecurityManager and the repository it was
        // created with.
        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    BleSecurityManager::class,
                    null,
                    BleSecurityManagerFactory,
                    j.b.b.e.e_2.Single,
                    emptyList(),
                    d(false, false),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }
    }
}
