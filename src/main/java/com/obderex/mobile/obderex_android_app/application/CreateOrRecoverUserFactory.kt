/*
 * Koin definition that builds a CreateOrRecoverUser around the UserRepository held by the scope it
 * is resolved in.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.CreateOrRecoverUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateOrRecoverUserFactory : Function2<Scope, DefinitionParameters, CreateOrRecoverUser> {
  /**
   * Definition parameters play no part here.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CreateOrRecoverUser
    = CreateOrRecoverUser(scope.get<UserRepository>())
}
