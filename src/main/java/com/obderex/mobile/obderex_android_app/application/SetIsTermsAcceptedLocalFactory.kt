/*
 * Constructs SetIsTermsAcceptedLocal on top of the scope's SharedPreferencesRepository.
 * CoreUseCaseModule registers it as scoped.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetIsTermsAcceptedLocalFactory : Function2<Scope, DefinitionParameters, SetIsTermsAcceptedLocal> {
  /**
   * The parametersHolder argument is unused, so only the repository dependency must be resolvable.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetIsTermsAcceptedLocal
    = SetIsTermsAcceptedLocal(scope.get<SharedPreferencesRepository>())
}
