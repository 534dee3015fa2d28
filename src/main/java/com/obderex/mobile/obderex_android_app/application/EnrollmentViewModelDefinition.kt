/*
 * Gives Koin the SMS verification presenter, exposed only through PinScreenContract so callers
 * depend on the contract and not on VerifySmsPresenter. The invoke method pulls fourteen
 * collaborators from the requesting scope and passes them to the constructor by position. Ten of
 * them are built by the sibling use-case definitions in this package.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.biometric.login.pin.PinScreenContract
import verifyemail.VerifySmsPresenter
import com.obderex.mobile.usecases.CancelDisposable
import com.obderex.mobile.usecases.CancelTemporalUser
import com.obderex.mobile.usecases.ClearVerificationID
import com.obderex.mobile.usecases.GetForwardingLimitExpired
import com.obderex.mobile.usecases.GetSignUpData
import com.obderex.mobile.usecases.GetVerificationSent
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.RetrySMS
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.SetProfile
import com.obderex.mobile.usecases.SetVerificationSent
import com.obderex.mobile.usecases.VerificationStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EnrollmentViewModelDefinition : (Scope, DefinitionParameters) -> PinScreenContract {
    /**
     * Every dependency is resolved when invoke runs, so each one must be registered in a module
     * visible to this scope before the presenter is first requested. The definition parameters are
     * not read.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PinScreenContract =
            VerifySmsPresenter(scope.get<AnalyticsManager>(),
            scope.get<SetIsTermsAcceptedLocal>(),
            scope.get<GetSignUpData>(),
            scope.get<GetVerificationSent>(),
            scope.get<IsActivatedUser>(),
            scope.get<CancelTemporalUser>(),
            scope.get<VerificationStatus>(),
            scope.get<RetrySMS>(),
            scope.get<GetForwardingLimitExpired>(),
            scope.get<SetForwardingLimitExpired>(),
            scope.get<SetVerificationSent>(),
            scope.get<SetProfile>(),
            scope.get<CancelDisposable>(),
            scope.get<ClearVerificationID>()
    )
}
