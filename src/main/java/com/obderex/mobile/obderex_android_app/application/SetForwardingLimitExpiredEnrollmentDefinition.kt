/*
 * Builds a SetForwardingLimitExpired use case for Koin, writing through the
 * SharedPreferencesRepository that the requesting scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetForwardingLimitExpiredEnrollmentDefinition : (Scope, DefinitionParameters) -> SetForwardingLimitExpired {
    /**
     * Parameters are ignored, and this call fails unless a SharedPreferencesRepository is
     * registered where the scope can reach it.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        SetForwardingLimitExpired(
            scope.get<SharedPreferencesRepository>()
        )
}
