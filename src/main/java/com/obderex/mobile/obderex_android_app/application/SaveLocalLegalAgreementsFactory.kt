/*
 * Koin definition that creates SaveLocalLegalAgreements over SharedPreferencesRepository.
 * CoreUseCaseModule registers it as scoped, so one instance is shared per scope.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SaveLocalLegalAgreements
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveLocalLegalAgreementsFactory : Function2<Scope, DefinitionParameters, SaveLocalLegalAgreements> {
  /**
   * Lookup parameters are disregarded.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SaveLocalLegalAgreements
    = SaveLocalLegalAgreements(scope.get<SharedPreferencesRepository>())
}
