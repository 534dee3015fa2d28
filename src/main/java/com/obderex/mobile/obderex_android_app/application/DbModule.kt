package com.obderex.mobile.obderex_android_app.application

import org.koin.core.module.Module
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager

internal object DbModule : (Module) -> Unit {

    /**
     * with(module) makes the module the receiver, so registerDbManager adds its binding to this
     * module only.
     */
    override fun invoke(module: Module): Unit = with(module) {
        registerDbManager()
    }

    // Registers the database manager as a singleton in the module's root scope.
    private fun Module.registerDbManager() {
        // DbManagerFactory builds a new manager per call; the Single kind is what limits it to
        // one.
        single<DevicesDatabaseManager>(definition = DbManagerFactory)
    }
}
