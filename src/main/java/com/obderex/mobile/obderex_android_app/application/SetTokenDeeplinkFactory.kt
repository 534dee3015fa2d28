/*
 * Koin definition body giving SetTokenDeeplink its SharedPreferencesRepository from the resolving
 * scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetTokenDeeplink

// Stores the deep-link token in shared preferences; parameters are ignored.
internal object SetTokenDeeplinkFactory : Function2<Scope, DefinitionParameters, SetTokenDeeplink> {
    /**
     * A new use case on each invoke; the repository lookup throws through Koin when no definition
     * for it is found.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetTokenDeeplink = SetTokenDeeplink(scope.get<SharedPreferencesRepository>())
}
