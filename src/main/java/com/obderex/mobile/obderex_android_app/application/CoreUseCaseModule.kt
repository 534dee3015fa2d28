/*
 * Registers the enrollment use cases, presenter and navigator as scoped Koin definitions, each
 * built by its matching factory object. The object itself serves as the body of a scope
 * declaration: invoke just runs defineUseCases on the given ScopeDSL. Nothing is registered until
 * Koin evaluates that scope block.
 */
package com.obderex.mobile.obderex_android_app.application

import app.mvp.enrollment.steps.ControllerActions
import app.mvp.enrollment.steps.PasswordScreenView
import com.obderex.mobile.usecases.CreateOrRecoverUser
import com.obderex.mobile.usecases.GetLastTermsText
import com.obderex.mobile.usecases.GetSignUpData
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.SaveLocalLegalAgreements
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.SetLocale
import com.obderex.mobile.usecases.SetSignUpData
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase
import org.koin.dsl.ScopeDSL

/**
 * Implementing Function1<ScopeDSL, Unit> lets this object be passed where a ScopeDSL.() -> Unit
 * block is expected, because Kotlin treats the two function types as interchangeable.
 */
internal object CoreUseCaseModule : Function1<ScopeDSL, Unit> {
  fun ScopeDSL.defineUseCases() {
    // Each definition is registered as scoped within the enclosing scope
    scoped<PasswordScreenView>(definition = SignUpPresenterFactory)
    scoped<SetLocale>(definition = SetLocaleFactory)
    scoped<IsActivatedUser>(definition = IsActivatedUserFactory)
    scoped<CreateOrRecoverUser>(definition = CreateOrRecoverUserFactory)
    scoped<GetSignUpData>(definition = GetSignUpDataFactory)
    scoped<SetSignUpData>(definition = SetSignUpDataFactory)
    scoped<SaveLocalLegalAgreements>(definition = SaveLocalLegalAgreementsFactory)
    scoped<SetIsTermsAcceptedLocal>(definition = SetIsTermsAcceptedLocalFactory)
    scoped<TermsAcceptedDataUseCase>(definition = TermsAcceptedDataUseCaseFactory)
    scoped<GetLastTermsText>(definition = GetLastTermsTextFactory)
    scoped<SetForwardingLimitExpired>(definition = SetForwardingLimitExpiredFactory)


    // ControllerActions is keyed by its interface type, so consumers must request
    // ControllerActions rather than the concrete class.
    scoped<ControllerActions>(definition = EnrollmentViewFactory)
  }

  override fun invoke(scopeDsl: ScopeDSL) {
    scopeDsl.defineUseCases()
  }
}
