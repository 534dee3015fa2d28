/*
 * Builds the SetFingerprintKeyIsGenerated use case from the SharedPreferencesRepository found in
 * the Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetFingerprintKeyIsGenerated

internal object SetFingerprintKeyIsGeneratedFactory :
    Function2<Scope, DefinitionParameters, SetFingerprintKeyIsGenerated> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetFingerprintKeyIsGenerated {
        // parameters is not used, and the repository is fetched at call time, so a missing
        // definition fails here rather than when the module loads.
        return SetFingerprintKeyIsGenerated(
            scope.get<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
