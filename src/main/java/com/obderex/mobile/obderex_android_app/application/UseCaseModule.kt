/*
 * Registers use-case classes with the Koin dependency container, each built from one or more
 * dependencies that Koin resolves by type. The top-level module declares operation use cases as
 * factories and the remaining preference, profile, token and biometric use cases as singles.
 * UseCaseModule is a function object: calling it with a Module adds the email-verification use
 * cases, a PinScreenView binding and an enrollment navigator to that module. Both sets of
 * definitions only take effect once their module is loaded into a Koin container.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.CancelOperation
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.FingerPrintChanged
import com.obderex.mobile.usecases.FingerprintKeyIsGenerated
import com.obderex.mobile.usecases.GetBiometricCancelled
import com.obderex.mobile.usecases.GetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.GetOperation
import com.obderex.mobile.usecases.GetProfile
import com.obderex.mobile.usecases.GetTokenDeeplink
import com.obderex.mobile.usecases.IsSuspended
import com.obderex.mobile.usecases.LinkDevice
import com.obderex.mobile.usecases.RefreshToken
import com.obderex.mobile.usecases.SendOperation
import com.obderex.mobile.usecases.SetBiometricCancelled
import com.obderex.mobile.usecases.SetFingerPrintChanged
import com.obderex.mobile.usecases.SetFingerprintKeyIsGenerated
import com.obderex.mobile.usecases.SetProfile
import com.obderex.mobile.usecases.SetSMSSent
import org.koin.dsl.module
import app.ui.biometric.login.pin.PinScreenView
import app.navigation.enrollment.EnrollmentNavigator
import app.mvp.enrollment.steps.ControllerActions
import verifyemail.VerifyEmailPresenter
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import com.obderex.mobile.data.repository.SharedPreferencesRepository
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
import org.koin.core.module.Module

/**
 * Every definition here takes a single dependency through get(), so a matching type must be
 * registered in some loaded module or resolution fails at runtime.
 */
val useCaseModule = module {
    // The three operation use cases are factories, so every injection builds a new instance and
    // resolves its dependency again.
    factory {
        GetOperation(
            get()
        )
    }
    factory {
        SendOperation(
            get()
        )
    }
    factory {
        CancelOperation(
            get()
        )
    }

    // From here on each use case is a single: Koin creates it on first request and then returns
    // that same instance to every later caller.
    single {
        ClearPreferences(
            get()
        )
    }
    single {
        ClearSharedPreferences(
            get()
        )
    }
    single {
        IsSuspended(
            get()
        )
    }
    single {
        LinkDevice(
            get()
        )
    }
    single {
        RefreshToken(
            get()
        )
    }
    single {
        FingerprintKeyIsGenerated(
            get()
        )
    }
    single {
        SetFingerprintKeyIsGenerated(
            get()
        )
    }
    single {
        SetFingerPrintChanged(
            get()
        )
    }
    single {
        FingerPrintChanged(
            get()
        )
    }
    single {
        GetIsTermsAcceptedLocal(
            get()
        )
    }
    single {
        SetSMSSent(
            get()
        )
    }
    single {
        GetTokenDeeplink(
            get()
        )
    }
    single {
        GetProfile(
            get()
        )
    }
    single {
        SetProfile(
            get()
        )
    }
    single {
        SetBiometricCancelled(
            get()
        )
    }
    single {
        GetBiometricCancelled(
            get()
        )
    }
}

/**
 * Implementing (Module) -> Unit lets a caller apply this object to any module, as in
 * UseCaseModule(someModule). It adds definitions to that module and creates none of its own.
 */
object UseCaseModule : (Module) -> Unit {

    /**
     * Calling this twice on the same module registers every type twice. Koin then rejects or
     * overrides the duplicate depending on its override setting.
     */
    override operator fun invoke(module: Module) {
        defineUseCases(module)
    }

    /**
     * Every registration here except the navigator is a single: each type is built once per
     * container, and the navigator is built afresh with the activity passed at each resolution.
     */
    private fun defineUseCases(it: Module) {
        // Each get() resolves by constructor parameter type, so all eleven types must be
        // registered. The binding is to PinScreenView only, not to VerifyEmailPresenter.
        it.single<PinScreenView> { VerifyEmailPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        it.single { GetSignUpData(get())}
        it.single { IsActivatedUser(get()) }
        it.single { CancelTemporalUser(get()) }
        it.single { VerificationEmailFinished(get()) }
        it.single { VerificationStatus(get()) }
        // The explicit type argument makes Koin look up the SharedPreferencesRepository
        // registration itself, instead of whatever type the constructor parameter declares.
        it.single { GetVerificationSent(get<SharedPreferencesRepository>()) }
        it.single { SetVerificationSent(get<SharedPreferencesRepository>()) }
        it.single { GetForwardingLimitExpired(get<SharedPreferencesRepository>()) }
        // Here the type comes from the constructor parameter. This is the same lookup as the
        // explicit form above only if that parameter is declared as SharedPreferencesRepository.
        it.single { SetForwardingLimitExpired(get()) }
        it.single { RetryEmail(get()) }
        // The enrollment activity is handed in as the first definition parameter
        it.factory<ControllerActions> { (activity: EnrollmentActivity) -> EnrollmentNavigator(activity) }
    }

}
