/*
 * Supplies VerificationStatus, backed by UserRepository, which EnrollmentInteractorFactory
 * resolves as the presenter's last constructor argument.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.VerificationStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerificationStatusFactory : Function2<Scope, DefinitionParameters, VerificationStatus> {
  /**
   * Ignores definition parameters, and a missing UserRepository definition makes creation fail.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): VerificationStatus = VerificationStatus(scope.get<UserRepository>())
}
