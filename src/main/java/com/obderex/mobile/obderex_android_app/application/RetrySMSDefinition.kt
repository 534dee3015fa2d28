/*
 * Gives Koin a RetrySMS use case, built on the UserRepository that the requesting scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.RetrySMS
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RetrySMSDefinition : (Scope, DefinitionParameters) -> RetrySMS {
    /**
     * Definition parameters are not read, and resolution fails when the scope cannot provide a
     * UserRepository.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        RetrySMS(
            scope.get<UserRepository>()
        )
}
