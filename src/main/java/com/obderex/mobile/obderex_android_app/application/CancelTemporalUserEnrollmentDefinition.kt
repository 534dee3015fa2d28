/*
 * Builds a CancelTemporalUser use case for Koin, backed by the UserRepository that the requesting
 * scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.CancelTemporalUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CancelTemporalUserEnrollmentDefinition : (Scope, DefinitionParameters) -> CancelTemporalUser {
    /**
     * Definition parameters are ignored, and the call fails if the scope has no UserRepository
     * registered.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        CancelTemporalUser(
            scope.get<UserRepository>()
        )
}
