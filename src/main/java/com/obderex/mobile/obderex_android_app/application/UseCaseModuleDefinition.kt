package com.obderex.mobile.obderex_android_app.application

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
import app.mvp.enrollment.IntentView
import app.mobile.client.core.presentation.contracts.SplashPresenter
import d.a.a.a.f.link.FirebaseLinkResolver
import d.a.a.a.f.link.LinkResolver
import j.b.b.e.e_2
import j.b.b.e.f_2

/**
 * Adds fourteen entries to the module in a fixed order. Every entry passes a null second argument,
 * an empty list and f_2(false, false), so entries differ only in class and factory object.
 */
internal object UseCaseModuleDefinition : Function1<j.b.c.b_2, Unit> {
    // Each entry is saved as a single definition in the module's root scope
    override fun invoke(module: j.b.c.b_2) {
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, IntentView::class, null, SplashInteractorFactory, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, SMSSent::class, null, SMSSentFactory, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, SetTokenDeeplink::class, null, SetTokenDeeplinkFactory, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, VerificationStatus::class, null, VerificationStatusFactory, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, CancelDisposable::class, null, CancelDisposableFactory, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, IsRegistered::class, null, IsRegisteredFactory, e_2.Single, emptyList(), f_2(false, false))) }
        // These three lines use the Definition objects below, each of which builds its use case
        // from one repository.
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, IsActivatedUser::class, null, IsActivatedUserDefinition, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, ExistVerificationID::class, null, ExistVerificationIDDefinition, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, ExistBioAppId::class, null, ExistBioAppIdDefinition, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, ClearVerificationID::class, null, ClearVerificationIdFactory, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, GetEnrollmentFinished::class, null, GetEnrollmentFinishedFactory, e_2.Single, emptyList(), f_2(false, false))) }
        // FirebaseLinkResolver and LinkResolver have separate lines with separate factory objects
        // rather than one shared entry.
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, FirebaseLinkResolver::class, null, BaseDependencyFactory, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, LinkResolver::class, null, SecondaryDependencyFactory, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, SplashPresenter::class, null, SplashPresenterFactory, e_2.Single, emptyList(), f_2(false, false))) }
    }
}
