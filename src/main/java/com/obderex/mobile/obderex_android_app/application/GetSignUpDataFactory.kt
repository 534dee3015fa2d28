/*
 * Koin definition creating GetSignUpData over the scope's SecureStorageRepository.
 * CoreUseCaseModule registers it as a scoped GetSignUpData.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.GetSignUpData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSignUpDataFactory : Function2<Scope, DefinitionParameters, GetSignUpData> {
  /**
   * No definition parameters are read.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetSignUpData
    = GetSignUpData(scope.get<SecureStorageRepository>())
}
