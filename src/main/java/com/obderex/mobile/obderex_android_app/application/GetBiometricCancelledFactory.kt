/*
 * Builds the GetBiometricCancelled use case on top of the SharedPreferencesRepository taken from
 * the Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetBiometricCancelled

internal object GetBiometricCancelledFactory : Function2<Scope, DefinitionParameters, GetBiometricCancelled> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBiometricCancelled {
        // Each invoke makes a new use case, while the repository is whatever its own definition
        // yields, shared or not.
        return GetBiometricCancelled(
            scope.get<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
