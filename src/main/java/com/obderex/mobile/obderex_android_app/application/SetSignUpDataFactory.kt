/*
 * Koin definition giving SetSignUpData the SecureStorageRepository from the resolving scope, the
 * same repository type that GetSignUpDataFactory injects.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.SetSignUpData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetSignUpDataFactory : Function2<Scope, DefinitionParameters, SetSignUpData> {
  /**
   * Definition parameters are ignored.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetSignUpData
    = SetSignUpData(scope.get<SecureStorageRepository>())
}
