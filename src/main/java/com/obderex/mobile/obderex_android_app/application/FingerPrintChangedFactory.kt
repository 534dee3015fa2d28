/*
 * Builds the FingerPrintChanged use case around the SharedPreferencesRepository resolved from the
 * Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.FingerPrintChanged

internal object FingerPrintChangedFactory : Function2<Scope, DefinitionParameters, FingerPrintChanged> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): FingerPrintChanged {
        // parameters is unused; the null qualifier and null parameters ask Koin for the
        // unqualified definition, and get throws if none is registered.
        return FingerPrintChanged(
            scope.get<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
