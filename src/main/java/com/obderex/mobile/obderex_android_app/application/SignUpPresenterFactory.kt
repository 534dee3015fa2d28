/*
 * Creates EnterEmailPhonePresenter for Koin. The return type is PasswordScreenView, so lookups
 * must ask for that interface, not the presenter class.
 */
package com.obderex.mobile.obderex_android_app.application

import enrollment.presenter.EnterEmailPhonePresenter
import app.mvp.enrollment.steps.PasswordScreenView
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for EnterEmailPhonePresenter
 */
internal object SignUpPresenterFactory : (Scope, DefinitionParameters) -> PasswordScreenView {

    /**
     * The eleven arguments are each resolved by their constructor parameter's type. A missing
     * definition makes Koin throw when the presenter is built.
     */
    override fun invoke(scope: Scope, holder: DefinitionParameters): PasswordScreenView =
        EnterEmailPhonePresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
