/*
 * Gives Koin a VerificationStatus use case, built on the UserRepository that the requesting scope
 * resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.VerificationStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VerificationStatusEnrollmentDefinition : (Scope, DefinitionParameters) -> VerificationStatus {
    /**
     * The parameters holder is never read, and resolution fails if no UserRepository is registered
     * for this scope.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        VerificationStatus(
            scope.get<UserRepository>()
        )
}
