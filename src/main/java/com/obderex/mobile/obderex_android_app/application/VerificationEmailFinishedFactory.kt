/*
 * Koin definition that builds VerificationEmailFinished from the scope's UserRepository. It is one
 * of the collaborators EnrollmentInteractorFactory passes to the verify-email presenter.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.VerificationEmailFinished
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerificationEmailFinishedFactory : Function2<Scope, DefinitionParameters, VerificationEmailFinished> {
  /**
   * Parameters are unused.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): VerificationEmailFinished = VerificationEmailFinished(scope.get<UserRepository>())
}
