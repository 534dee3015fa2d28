/*
 * Gives Koin a SetIsTermsAcceptedLocal use case, backed by the SharedPreferencesRepository that
 * the requesting scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetIsTermsAcceptedLocalDefinition : (Scope, DefinitionParameters) -> SetIsTermsAcceptedLocal {
    /**
     * The parameters holder is unused, and the call fails if the scope cannot supply a
     * SharedPreferencesRepository.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        SetIsTermsAcceptedLocal(
            scope.get<SharedPreferencesRepository>()
        )
}
