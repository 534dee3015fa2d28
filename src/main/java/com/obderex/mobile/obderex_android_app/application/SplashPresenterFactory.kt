/*
 * Koin definition body for SplashPresenter; SplashInteractorFactory hands out this presenter under
 * IntentView.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import splash.presenter.SplashPresenter

// Its eighteen arguments are resolved by type, in constructor order; parameters are ignored.
internal object SplashPresenterFactory : Function2<Scope, DefinitionParameters, SplashPresenter> {
    /**
     * Each untyped scope.get infers its type from the parameter it fills, so a parameter whose
     * type has no definition fails the whole construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashPresenter = SplashPresenter(
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
    )
}
