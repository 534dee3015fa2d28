/*
 * Builds TermsAcceptedDataUseCase over SecureStorageRepository, while the local terms flag factory
 * uses SharedPreferencesRepository instead.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TermsAcceptedDataUseCaseFactory : Function2<Scope, DefinitionParameters, TermsAcceptedDataUseCase> {
  /**
   * Ignores lookup parameters, and fails if no SecureStorageRepository is reachable from the
   * scope.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TermsAcceptedDataUseCase
    = TermsAcceptedDataUseCase(scope.get<SecureStorageRepository>())
}
