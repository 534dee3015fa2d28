package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import com.obderex.mobile.obderex_android_app.ui.activities.help.HelpActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdsActivity
import com.obderex.mobile.usecases.CancelDisposable
import com.obderex.mobile.usecases.CancelTemporalUser
import com.obderex.mobile.usecases.ClearVerificationID
import com.obderex.mobile.usecases.GetForwardingLimitExpired
import com.obderex.mobile.usecases.GetSignUpData
import com.obderex.mobile.usecases.GetVerificationSent
import com.obderex.mobile.usecases.IdentityDocsUseCase
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.IsValidToken
import com.obderex.mobile.usecases.RefreshToken
import com.obderex.mobile.usecases.RetrySMS
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.SetVerificationSent
import com.obderex.mobile.usecases.VerificationStatus
import app.enrollment.emailphone.EnrollmentEmailPhoneFragment
import app.enrollment.emailphone.VerifyEmailFragment
import app.enrollment.emailphone.VerifySmsFragment
import app.ui.biometric.login.pin.PinScreenContract
import app.mvp.enrollment.steps.ControllerActions
import app.myids.nav.MyIdsNavigator
import app.myids.detail.presenter.MyIdsPresenter
import help.viewmodel.HelpViewModel
import d.a.a.a.f.support.SupportRequestSender
import app.mobile.client.main.ui.contracts.myids.IdentityDocsViewModel
import app.mobile.client.main.ui.contracts.myids.MyIdsViewModel
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Each module declares scopes keyed by an activity or fragment type, so these definitions resolve
 * only from that component's scope, not from the root scope.
 */
object ModuleRegistry {

    val enrollmentModule: Module = module {

        scope<EnrollmentActivity> {
            EnrollmentModule.defineEnrollmentDependencies(
                this
            )
        }

        scope<EnrollmentEmailPhoneFragment> {
            CoreUseCaseModule.defineUseCases(this)
        }

        scope<VerifyEmailFragment> {
            UseCaseModule.defineUseCases(this)
        }

        //Verify SMS specific dependencies

        scope<VerifySmsFragment> {

            // `it` is the parameter holder given at resolution, so parameters passed by the caller
            // reach the definition function unchanged.
            scoped<PinScreenContract> { EnrollmentModule().EnrollmentViewModelDefinition(it) }

            scoped<SetIsTermsAcceptedLocal> { SetIsTermsAcceptedLocalDefinition(it) }
            scoped<GetSignUpData> { CoreUseCaseModule().GetSignUpDataEnrollmentDefinition(it) }
            scoped<IsActivatedUser> { CoreUseCaseModule().IsActivatedUserEnrollmentDefinition(it) }
            scoped<CancelTemporalUser> { CoreUseCaseModule().CancelTemporalUserEnrollmentDefinition(it) }
            scoped<VerificationStatus> { CoreUseCaseModule().VerificationStatusEnrollmentDefinition(it) }
            scoped<ClearVerificationID> { CoreUseCaseModule().ClearVerificationIDDefinition(it) }

            // The bare get() calls are matched by type against this scope first, then the root
            // definitions.
            scoped {
                CancelDisposable(get())
            }

            scoped {
                GetVerificationSent(get())
            }

            scoped<SetVerificationSent> { CoreUseCaseModule().SetVerificationSentEnrollmentDefinition(it) }
            scoped<GetForwardingLimitExpired> { CoreUseCaseModule().GetForwardingLimitExpiredEnrollmentDefinition(it) }
            scoped<SetForwardingLimitExpired> { CoreUseCaseModule().SetForwardingLimitExpiredEnrollmentDefinition(it) }
            scoped<RetrySMS> { CoreUseCaseModule().RetrySMSDefinition(it) }
            scoped<ControllerActions> { EnrollmentModule().EnrollmentPresenterDefinition(it) }
        }
    }

    val myIdsModule: Module = module {
        scope<MyIdsActivity> {
            // One presenter per MyIdsActivity scope; every injection inside that scope shares it.
            scoped<IdentityDocsViewModel> { MyIdsPresenter(get(), get()) }

            // Factory builds a new use case on every resolution.
            factory { IdentityDocsUseCase(get()) }

            // The caller must supply the activity through parametersOf; it is forwarded so the
            // nested get() can receive it too.
            factory<MyIdsViewModel> { (activity: MyIdsActivity) ->
                MyIdsNavigator(
                    activity,
                    get { parametersOf(activity) })
            }

            // Scoped with a parameter: the first resolution must pass the activity, and later
            // lookups reuse that instance whatever they pass.
            scoped<SplitInstallManager> { (activity: MyIdsActivity) -> SplitInstallManagerFactory.create(activity) }
        }
    }

    val helpActivityModule: Module = module {
        scope<HelpActivity> {
            // Its six dependencies resolve from this scope, including the token use cases below.
            viewModel {
                HelpViewModel(get(), get(), get(), get(), get(), get())
            }
            scoped { IsValidToken(get()) }
            scoped { RefreshToken(get()) }
            scoped { SupportRequestSender() }
        }
    }

}
