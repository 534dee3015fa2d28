/*
 * Koin definition producing a GetSignUpData backed by SecureStorageRepository, built the same way
 * as in GetSignUpDataFactory.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.GetSignUpData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnrollmentGetSignUpDataFactory : Function2<Scope, DefinitionParameters, GetSignUpData> {
  /**
   * Any definition parameters passed at lookup are unused.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetSignUpData
    = GetSignUpData(scope.get<SecureStorageRepository>())
}
