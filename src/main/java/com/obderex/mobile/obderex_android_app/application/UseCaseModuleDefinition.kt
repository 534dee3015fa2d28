/*
 * Registers the splash and enrollment dependencies as scoped definitions on a Koin ScopeDSL: the
 * splash interactor, SMS, deeplink and verification-status use cases, registration and activation
 * checks, two link resolvers and the SplashPresenter. Most entries point to Function2 factory
 * objects that resolve their own dependencies from the scope when the type is first requested. The
 * last entry is an inline lambda that destructures the SplashMvpActivity from the definition
 * parameters, so that type can only be obtained by passing the activity.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.dsl.ScopeDSL
import com.obderex.mobile.usecases.CancelDisposable
import com.obderex.mobile.usecases.ClearVerificationID
import com.obderex.mobile.usecases.ExistBioAppId
import com.obderex.mobile.usecases.ExistVerificationID
import com.obderex.mobile.usecases.GetEnrollmentFinished
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.IsRegistered
import com.obderex.mobile.usecases.SMSSent
import com.obderex.mobile.usecases.SetTokenDeeplink
import com.obderex.mobile.usecases.VerificationStatus
import app.mvp.enrollment.BiometricsOptionsView
import app.mvp.enrollment.IntentView
import app.mvp.login.SplashNavigator
import com.obderex.mobile.obderex_android_app.ui.activities.splash.SplashMvpActivity
import org.koin.core.parameter.parametersOf
import splash.presenter.SplashPresenter
import d.a.a.a.f.link.FirebaseLinkResolver
import d.a.a.a.f.link.LinkResolver

internal object UseCaseModuleDefinition : Function1<ScopeDSL, Unit> {
    // Each entry is saved as a single definition in the module's root scope
    override fun invoke(module: ScopeDSL) {
        module.scoped<IntentView>(definition = SplashInteractorFactory)
        module.scoped<SMSSent>(definition = SMSSentFactory)
        module.scoped<SetTokenDeeplink>(definition = SetTokenDeeplinkFactory)
        module.scoped<VerificationStatus>(definition = VerificationStatusFactory)
        module.scoped<CancelDisposable>(definition = CancelDisposableFactory)
        module.scoped<IsRegistered>(definition = IsRegisteredFactory)
        // These three definitions resolve UserRepository and SecureStorageRepository from the same
        // scope, so definitions for those repositories must be reachable from it.
        module.scoped<IsActivatedUser>(definition = IsActivatedUserDefinition)
        module.scoped<ExistVerificationID>(definition = ExistVerificationIDDefinition)
        module.scoped<ExistBioAppId>(definition = ExistBioAppIdDefinition)
        module.scoped<ClearVerificationID>(definition = ClearVerificationIdFactory)
        module.scoped<GetEnrollmentFinished>(definition = GetEnrollmentFinishedFactory)
        // FirebaseLinkResolver and LinkResolver are registered under separate keys, so a request
        // for LinkResolver goes to SecondaryDependencyFactory and never to the
        // FirebaseLinkResolver entry, since Koin matches on the declared type.
        module.scoped<FirebaseLinkResolver>(definition = BaseDependencyFactory)
        module.scoped<LinkResolver>(definition = SecondaryDependencyFactory)
        module.scoped<SplashPresenter>(definition = SplashPresenterFactory)
        // The splash's routes, built from the activity it is asked with.
        module.scoped<BiometricsOptionsView> { (activity: SplashMvpActivity) -> SplashNavigator(activity, get { parametersOf(activity) }) }
    }
}
