package com.obderex.mobile.obderex_android_app.application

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
 * The object is a function of Module, so it can be passed wherever a module-receiving function is
 * expected or applied to an existing module.
 */
object UseCaseModule : (Module) -> Unit {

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
        // The explicit type argument pins the repository. The bare get() calls rely on constructor
        // inference.
        it.single { GetVerificationSent(get<SharedPreferencesRepository>()) }
        it.single { SetVerificationSent(get<SharedPreferencesRepository>()) }
        it.single { GetForwardingLimitExpired(get<SharedPreferencesRepository>()) }
        it.single { SetForwardingLimitExpired(get()) }
        it.single { RetryEmail(get()) }
        // The enrollment activity is handed in as the first definition parameter
        it.factory<ControllerActions> { (activity: EnrollmentActivity) -> EnrollmentNavigator(activity) }
    }

}
