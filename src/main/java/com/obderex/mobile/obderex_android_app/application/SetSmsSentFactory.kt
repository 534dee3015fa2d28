/*
 * Builds the SetSMSSent use case around the SharedPreferencesRepository resolved from the Koin
 * scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetSMSSent

internal object SetSmsSentFactory : Function2<Scope, DefinitionParameters, SetSMSSent> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetSMSSent {
        // parameters goes unused, and each call creates a separate SetSMSSent over the scope's
        // unqualified repository.
        return SetSMSSent(
            scope.get<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
