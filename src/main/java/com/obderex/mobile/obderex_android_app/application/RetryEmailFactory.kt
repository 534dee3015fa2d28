/*
 * Builds a RetryEmail bound to the UserRepository resolved from the current Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.RetryEmail
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RetryEmailFactory : Function2<Scope, DefinitionParameters, RetryEmail> {
  /**
   * Needs no lookup parameters, and a missing UserRepository definition makes creation fail.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): RetryEmail
      = RetryEmail(scope.get<UserRepository>())
}
