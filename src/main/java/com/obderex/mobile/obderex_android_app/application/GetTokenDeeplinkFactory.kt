/*
 * Builds the GetTokenDeeplink use case around the SharedPreferencesRepository resolved from the
 * Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetTokenDeeplink

internal object GetTokenDeeplinkFactory : Function2<Scope, DefinitionParameters, GetTokenDeeplink> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTokenDeeplink {
        // The lookup passes a null qualifier, so a repository registered only under a named
        // qualifier would not be found.
        return GetTokenDeeplink(
            scope.get<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
