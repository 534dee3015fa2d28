/*
 * Builds the SetFingerPrintChanged use case over the SharedPreferencesRepository resolved from the
 * Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetFingerPrintChanged

internal object SetFingerPrintChangedFactory : Function2<Scope, DefinitionParameters, SetFingerPrintChanged> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetFingerPrintChanged {
        // Each invoke makes a new use case object; whether the repository is shared depends on how
        // its own definition is registered.
        return SetFingerPrintChanged(
            scope.get<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
