package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.IsActivatedUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds IsActivatedUser over UserRepository, resolved from the calling scope at creation; throws
 * if unregistered.
 */
internal object EnrollmentIsActivatedUserFactory : Function2<Scope, DefinitionParameters, IsActivatedUser> {
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): IsActivatedUser
    = IsActivatedUser(scope.get<UserRepository>())
}
