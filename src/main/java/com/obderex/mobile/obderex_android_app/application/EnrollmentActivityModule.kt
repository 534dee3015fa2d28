/*
 * Ties a Koin scope to CompleteProfileActivity: invoking the object on a module opens a scope
 * keyed by that activity's type and fills it from EnrollmentModule. Definitions run lazily, so
 * each entry is created at its first request within the scope and then kept until the scope
 * closes. Only the DismissListener needs a definition parameter; the other entries resolve
 * everything by type.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.CancelDisposable
import app.mvp.login.CompleteProfileNavigator
import enrollment.presenter.EnrollmentPresenter
import app.mvp.enrollment.DetailView
import app.mvp.enrollment.DismissListener
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.CompleteProfileActivity
import com.obderex.mobile.usecases.SetEnrollmentFinished
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

object EnrollmentActivityModule : (Module) -> Unit {
    override fun invoke(p1: Module) {
        registerActivity(p1)
    }

    private fun registerActivity(p1: Module) = with(p1) {
        scope(TypeQualifier(CompleteProfileActivity::class),EnrollmentModule)
    }
    object EnrollmentModule : (ScopeDSL) -> Unit{
        override fun invoke(p1: ScopeDSL) {
            declareDefinitions(p1)
        }

        private fun declareDefinitions(p1: ScopeDSL) = with(p1) {
            scoped<DetailView>(definition = EnrollmentServiceDefinition)
            scoped<SetEnrollmentFinished>(definition = SetEnrollmentFinishedDefinition)
            scoped<CancelDisposable>(definition = CancelDisposableFactory)
            scoped<DismissListener>(definition = CompleteProfilePresenterDefinition)
        }

        /**
         * Returns an EnrollmentPresenter typed as DetailView, with its three arguments resolved by
         * the constructor's parameter types.
         */
        object EnrollmentServiceDefinition : (Scope, DefinitionParameters) -> DetailView {
            override fun invoke(p1: Scope, p2: DefinitionParameters): DetailView =
                EnrollmentPresenter(p1.get(), p1.get(), p1.get())
        }

        object SetEnrollmentFinishedDefinition : (Scope, DefinitionParameters) -> SetEnrollmentFinished {
            override fun invoke(p1: Scope, p2: DefinitionParameters): SetEnrollmentFinished =
                SetEnrollmentFinished(p1.get()
                )
        }

        /**
         * The first definition parameter must be the CompleteProfileActivity; since the entry is
         * scoped, only the activity given on the first request is used and parameters passed later
         * are ignored.
         */
        object CompleteProfilePresenterDefinition : (Scope, DefinitionParameters) -> DismissListener {
            override fun invoke(p1: Scope, p2: DefinitionParameters): DismissListener =
                CompleteProfileNavigator(p2.component1<CompleteProfileActivity>())
        }
    }
}
