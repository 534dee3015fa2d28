package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import app.mvp.enrollment.IntentView
import splash.presenter.SplashPresenter

// The splash screen asks for IntentView; it gets the scope's one SplashPresenter.
internal object SplashInteractorFactory : Function2<Scope, DefinitionParameters, IntentView> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IntentView = scope.get<SplashPresenter>()
}
