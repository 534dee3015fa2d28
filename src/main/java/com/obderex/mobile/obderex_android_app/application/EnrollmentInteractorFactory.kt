/*
 * Builds the verify-email presenter for Koin and exposes it under the PinScreenView type, so
 * lookups for PinScreenView receive a VerifyEmailPresenter. Its eleven collaborators all come from
 * the resolving scope. They cover analytics, sign-up data, the verification-sent and
 * forwarding-limit flags, retry, the activation check, cancelling the temporal user, and
 * verification finish and status.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.biometric.login.pin.PinScreenView
import verifyemail.VerifyEmailPresenter
import com.obderex.mobile.usecases.CancelTemporalUser
import com.obderex.mobile.usecases.GetForwardingLimitExpired
import com.obderex.mobile.usecases.GetSignUpData
import com.obderex.mobile.usecases.GetVerificationSent
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.RetryEmail
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import com.obderex.mobile.usecases.SetVerificationSent
import com.obderex.mobile.usecases.VerificationEmailFinished
import com.obderex.mobile.usecases.VerificationStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnrollmentInteractorFactory : Function2<Scope, DefinitionParameters, PinScreenView> {
  /**
   * Arguments are positional and must follow the constructor's order. If any dependency lacks a
   * definition in the scope, creating the presenter fails.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PinScreenView
    = VerifyEmailPresenter(
        scope.get<AnalyticsManager>(),
        scope.get<GetSignUpData>(),
        scope.get<GetVerificationSent>(),
        scope.get<SetVerificationSent>(),
        scope.get<RetryEmail>(),
        scope.get<GetForwardingLimitExpired>(),
        scope.get<SetForwardingLimitExpired>(),
        scope.get<IsActivatedUser>(),
        scope.get<CancelTemporalUser>(),
        scope.get<VerificationEmailFinished>(),
        scope.get<VerificationStatus>()
    )
}
