/*
 * Builds the SetBiometricCancelled use case over the SharedPreferencesRepository from the Koin
 * scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetBiometricCancelled

internal object SetBiometricCancelledFactory : Function2<Scope, DefinitionParameters, SetBiometricCancelled> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetBiometricCancelled {
        // Like the other preference use case factories here, it ignores parameters and reads the
        // unqualified repository definition on each call.
        return SetBiometricCancelled(
            scope.get<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
