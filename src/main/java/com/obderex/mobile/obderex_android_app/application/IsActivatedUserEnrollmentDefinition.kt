/*
 * Builds an IsActivatedUser use case for Koin, backed by the UserRepository that the requesting
 * scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.IsActivatedUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IsActivatedUserEnrollmentDefinition : (Scope, DefinitionParameters) -> IsActivatedUser {
    /**
     * The parameters holder is ignored, and the call fails if no UserRepository is registered for
     * this scope.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        IsActivatedUser(
            scope.get<UserRepository>()
        )
}
