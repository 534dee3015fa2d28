/*
 * Builds a SaveLocalLegalAgreements use case backed by the SharedPreferencesRepository from the
 * scope, resolved by class with no qualifier or parameters; definition parameters passed in are
 * not used.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SaveLocalLegalAgreements

internal object SaveLocalLegalAgreementsDefinition : Function2<Scope, DefinitionParameters, SaveLocalLegalAgreements> {
    override fun invoke(scope: Scope, it: DefinitionParameters) = SaveLocalLegalAgreements(scope.get(SharedPreferencesRepository::class, null, null) as SharedPreferencesRepository)
}
