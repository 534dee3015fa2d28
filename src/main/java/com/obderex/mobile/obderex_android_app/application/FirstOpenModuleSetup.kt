/*
 * Registers the home view model and three use cases into a Koin scope block. Define only records
 * factories, so nothing is built until first requested. The view model's eight arguments are then
 * resolved by type from that scope.
 */
package com.obderex.mobile.obderex_android_app.application

import app.home.presenter.HomeViewModel
import com.obderex.mobile.usecases.DiscoverClients
import com.obderex.mobile.usecases.GetIsFirstOpen
import com.obderex.mobile.usecases.SetIsFirstOpen
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each scoped definition below is built once per scope, on first request, and then shared by every
 * consumer, including the view model.
 */
internal object FirstOpenModuleSetup {
    // Registers the home view model and the use cases it needs into the given module.
    fun define(module: ScopeDSL) {
        with(module) {
            // A viewModel definition is kept by the Android ViewModelStore owner rather than
            // shared across the scope like the scoped entries below.
            viewModel(definition = HomePresenterDefinition())
            // Order of these calls does not matter, because each definition is resolved lazily
            // when its type is first requested.
            scoped(definition = DiscoverClientsRepoDefinition())
            scoped(definition = GetIsFirstOpenDefinition())
            scoped(definition = SetIsFirstOpenDefinition())
        }
    }

    /**
     * Builds DiscoverClients from the single dependency the scope resolves for its constructor
     * parameter type.
     */
    class DiscoverClientsRepoDefinition : Function2<Scope, DefinitionParameters, DiscoverClients> {
        override fun invoke(scope: Scope, holder: DefinitionParameters) =
            DiscoverClients(scope.get())
    }

    /**
     * Builds GetIsFirstOpen from one dependency resolved by type from the scope.
     */
    class GetIsFirstOpenDefinition : Function2<Scope, DefinitionParameters, GetIsFirstOpen> {
        override fun invoke(scope: Scope, holder: DefinitionParameters) =
            GetIsFirstOpen(scope.get())
    }

    /**
     * Builds SetIsFirstOpen from one dependency resolved by type from the scope.
     */
    class SetIsFirstOpenDefinition : Function2<Scope, DefinitionParameters, SetIsFirstOpen> {
        override fun invoke(scope: Scope, holder: DefinitionParameters) =
            SetIsFirstOpen(scope.get())
    }

    class HomePresenterDefinition : Function2<Scope, DefinitionParameters, HomeViewModel> {
        /**
         * Each of the eight scope.get() calls is typed by its constructor position, so reordering
         * or adding parameters changes which definitions must exist.
         */
        override fun invoke(scope: Scope, holder: DefinitionParameters) =
            HomeViewModel(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
            )
    }
}
