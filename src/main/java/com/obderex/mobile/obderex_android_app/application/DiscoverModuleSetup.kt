package com.obderex.mobile.obderex_android_app.application

import app.home.presenter.DiscoverViewModel
import com.obderex.mobile.usecases.DiscoverClients
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object  DiscoverModuleSetup {

    // Registers the discover view model and its use case into the given module.
    fun define(module: ScopeDSL) {
        with(module) {
            // Both constructor arguments are resolved by type from the scope; the passed
            // definition parameters are never read.
            viewModel(definition = DiscoverPresenterDefinition())
            scoped(definition = DiscoverClientsUserDefinition())
        }
    }

    /**
     * Registered as scoped, so after its first creation one DiscoverClients instance is reused.
     */
    private class DiscoverClientsUserDefinition : Function2<Scope, DefinitionParameters, DiscoverClients> {
        override fun invoke(scope: Scope, holder: DefinitionParameters) =
            DiscoverClients(scope.get())
    }

    private class DiscoverPresenterDefinition : Function2<Scope, DefinitionParameters, DiscoverViewModel> {
        override fun invoke(scope: Scope, holder: DefinitionParameters) =
            DiscoverViewModel(
                scope.get(),
                scope.get()
            )
    }
}
