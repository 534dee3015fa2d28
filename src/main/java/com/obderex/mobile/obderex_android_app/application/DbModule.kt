package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager

internal object DbModule : (j.b.b.h.a) -> Unit {

    /**
     * with(module) makes the module the receiver, so registerDbManager adds its binding to this
     * module only.
     */
    override fun invoke(module: j.b.b.h.a): Unit = with(module) {
        registerDbManager()
    }

    // Registers the database manager as a singleton in the module's root scope.
    private fun j.b.b.h.a.registerDbManager() {
        // DbManagerFactory builds a new manager per call; the Single kind is what limits it to
        // one.
        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    DevicesDatabaseManager::class,
                    null,
                    DbManagerFactory,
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
