/*
 * Builds a SetVerificationSent use case for Koin, backed by the SharedPreferencesRepository that
 * the requesting scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetVerificationSent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetVerificationSentEnrollmentDefinition : (Scope, DefinitionParameters) -> SetVerificationSent {
    /**
     * Definition parameters are ignored, and a missing SharedPreferencesRepository registration
     * makes this call fail.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        SetVerificationSent(
            scope.get<SharedPreferencesRepository>()
        )
}
