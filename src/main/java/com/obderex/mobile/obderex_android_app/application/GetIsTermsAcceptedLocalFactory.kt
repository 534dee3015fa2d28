/*
 * Builds the GetIsTermsAcceptedLocal use case from the SharedPreferencesRepository held in the
 * Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetIsTermsAcceptedLocal

internal object GetIsTermsAcceptedLocalFactory : Function2<Scope, DefinitionParameters, GetIsTermsAcceptedLocal> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetIsTermsAcceptedLocal {
        // The definition parameters are ignored, so callers cannot pass in a different repository;
        // only the scope's unqualified one is used.
        return GetIsTermsAcceptedLocal(
            scope.get<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
