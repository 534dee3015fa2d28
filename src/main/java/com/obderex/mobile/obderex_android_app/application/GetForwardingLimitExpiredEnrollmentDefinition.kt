/*
 * Builds a GetForwardingLimitExpired use case for Koin, reading through the
 * SharedPreferencesRepository that the requesting scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetForwardingLimitExpired
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetForwardingLimitExpiredEnrollmentDefinition : (Scope, DefinitionParameters) -> GetForwardingLimitExpired {
    /**
     * Parameters are ignored; resolution fails unless a SharedPreferencesRepository is registered
     * where this scope can see it.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        GetForwardingLimitExpired(
            scope.get<SharedPreferencesRepository>()
        )
}
