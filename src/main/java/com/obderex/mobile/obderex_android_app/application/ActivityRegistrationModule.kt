/*
 * Declares one Koin module in which each of five activities gets its own scope, so the objects
 * bound there are created once per scope instance and dropped with it. Presenters and use cases
 * take their constructor arguments by type from the surrounding graph through get(). Navigators
 * instead take the activity as a definition parameter and pass it on to the DialogManager lookup
 * with parametersOf. Several bindings are registered under an interface type rather than their own
 * class, so they resolve only by that interface.
 */
package com.obderex.mobile.obderex_android_app.application

import app.mvp.enrollment.AgreementAction
import app.mvp.enrollment.AgreementView
import app.mvp.enrollment.LegalAgreementView
import app.mvp.enrollment.ConfirmAction
import app.mvp.enrollment.steps.ActionListener
import app.mvp.enrollment.steps.ProfilePhotoView
import app.mvp.login.NewScapeNavigator
import app.mvp.enrollment.AgreementActions
import app.mvp.login.ThirdPartyNavigator
import app.navigation.enrollment.EnrollmentLoginNavigator
import enrollment.presenter.EnrollmentLoginPresenter
import app.scape.presenter.NewScapeScreenPresenter
import app.termsofservice.TermsOfServicePresenter
import app.mvp.presenter.biometrics.BiometricsPresenter
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentLoginActivity
import com.obderex.mobile.obderex_android_app.ui.activities.scapeScreen.NewScapeScreenActivity
import com.obderex.mobile.obderex_android_app.ui.activities.splash.SplashMvpActivity
import com.obderex.mobile.obderex_android_app.ui.activities.termsOfService.TermsOfServiceActivity
import com.obderex.mobile.obderex_android_app.ui.activities.thirdPartyAppHandle.ThirdPartyAppHandleActivity
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricActivity
import com.obderex.mobile.usecases.GetLastTermsText
import com.obderex.mobile.usecases.GetToken
import com.obderex.mobile.usecases.SaveLocalLegalAgreements
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.SetTokenResponse
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase
import com.obderex.mobile.usecases.UpdateTermsOfUser
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Registers the dependencies of each activity in a Koin scope named after the activity.
 */
internal object ActivityRegistrationModule {

    /**
     * Must be loaded at Koin start-up for these scopes to exist; each scope qualifier is derived
     * from the activity class through named<T>().
     */
    val activitiesModule = module {
        // The splash presenter and its use cases; the biometric screen's presenter and handler.
        scope(named<SplashMvpActivity>(), UseCaseModuleDefinition)

        scope(named<BiometricActivity>(), BiometricModuleDefinition)

        scope(named<TermsOfServiceActivity>()) {
            // Resolves only as LegalAgreementView, and the instance comes from the given
            // definition object rather than an inline constructor call.
            scoped<LegalAgreementView>(definition = TermsOfServicePresenterDefinition)
            // Each use case takes one dependency from the graph and is shared by everything
            // resolved within the same scope instance.
            scoped { SaveLocalLegalAgreements(get()) }
            scoped { SetIsTermsAcceptedLocal(get()) }
            scoped { GetLastTermsText(get()) }
            scoped { TermsAcceptedDataUseCase(get()) }
            scoped { UpdateTermsOfUser(get()) }
            scoped<AgreementActions>(definition = TermsOfServiceViewDefinition)
        }

        scope(named<NewScapeScreenActivity>()) {
            // Bound under its own class; its three arguments are looked up by type when it is
            // first requested.
            scoped {
                NewScapeScreenPresenter(
                    get(),
                    get(),
                    get()
                )
            }
            // The dialog manager is resolved with the activity as its parameter
            scoped<ConfirmAction> { (activity: NewScapeScreenActivity) ->
                NewScapeNavigator(
                    activity,
                    get<DialogManager> { parametersOf(activity) }
                )
            }
        }

        scope(named<EnrollmentLoginActivity>()) {
            // Exposed only as ProfilePhotoView, so a lookup by EnrollmentLoginPresenter finds
            // nothing in this scope; a missing argument type fails on first resolution.
            scoped<ProfilePhotoView> {
                EnrollmentLoginPresenter(
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
            scoped {
                GetToken(get())
            }
            scoped {
                SetTokenResponse(get())
            }
            // Since scoped keeps the first instance it builds, the activity passed on the first
            // resolution is the one the navigator holds for the rest of the scope.
            scoped<ActionListener> { (activity: EnrollmentLoginActivity) ->
                EnrollmentLoginNavigator(
                    activity,
                    get<DialogManager> { parametersOf(activity) }
                )
            }
        }

        scope(named<ThirdPartyAppHandleActivity>()) {
            // Registered in this scope as AgreementView, with one argument from the graph.
            scoped<AgreementView> {
                BiometricsPresenter(
                    get()
                )
            }
            // As with the other navigators, the caller must supply the activity when first
            // resolving AgreementAction, or the destructuring has no value to read.
            scoped<AgreementAction> { (activity: ThirdPartyAppHandleActivity) ->
                ThirdPartyNavigator(
                    activity,
                    get<DialogManager> { parametersOf(activity) }
                )
            }
        }
    }
}
