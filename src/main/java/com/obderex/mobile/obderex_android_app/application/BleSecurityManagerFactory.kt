/*
 * Builds the BleSecurityManager that BleModule registers as a single, from the BleRepository in
 * the Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.utils.security.BleSecurityManager
import com.obderex.mobile.data.repository.BleRepository

internal object BleSecurityManagerFactory : Function2<Scope, DefinitionParameters, BleSecurityManager> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): BleSecurityManager {
        // That repository looks its data source up on each call, so BleDataSource needing this
        // manager causes no construction cycle.
        return BleSecurityManager(scope.get<BleRepository>(BleRepository::class, null, null))
    }
}
