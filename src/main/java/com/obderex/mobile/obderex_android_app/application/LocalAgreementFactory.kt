/*
 * Koin definition body for GetLocalAgreement; invoke builds one use case per call from the scope's
 * SharedPreferencesRepository.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetLocalAgreement

// Reads the stored agreement through shared preferences; parameters are ignored.
internal object LocalAgreementFactory : Function2<Scope, DefinitionParameters, GetLocalAgreement> {
    /**
     * scope.get resolves the repository by type alone, so whichever SharedPreferencesRepository
     * definition the scope sees is used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocalAgreement = GetLocalAgreement(scope.get<SharedPreferencesRepository>())
}
