package com.obderex.mobile.obderex_android_app.application

import android.content.Context
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager

internal object DbManagerFactory : Function2<j.b.b.l.a, j.b.b.i.a, DevicesDatabaseManager> {

    /**
     * Needs only a Context from scope; parameters is ignored and each call constructs a new
     * manager.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): DevicesDatabaseManager {
        return DevicesDatabaseManager(scope.g<Context>(Context::class, null, null))
    }
}
