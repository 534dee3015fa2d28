/*
 * Creates the DevicesDatabaseManager from the Android Context in scope; DbModule registers it as a
 * single, so Koin builds it once and then reuses it.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import android.content.Context
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager

internal object DbManagerFactory : Function2<Scope, DefinitionParameters, DevicesDatabaseManager> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): DevicesDatabaseManager {
        return DevicesDatabaseManager(scope.get<Context>(Context::class, null, null))
    }
}
