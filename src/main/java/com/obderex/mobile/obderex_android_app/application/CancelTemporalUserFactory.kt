/*
 * Supplies Koin with a CancelTemporalUser, built on the UserRepository resolved from the scope
 * that asks for it.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.CancelTemporalUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CancelTemporalUserFactory : Function2<Scope, DefinitionParameters, CancelTemporalUser> {
  /**
   * Definition parameters are ignored, and creation fails when no UserRepository is reachable from
   * the scope.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CancelTemporalUser
    = CancelTemporalUser(scope.get<UserRepository>())
}
