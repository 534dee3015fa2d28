/*
 * Registers Koin definitions inside a scope: applying the object to a ScopeDSL adds a
 * DashboardViewModel and four use cases, each built by a named definition object. Every
 * constructor argument is resolved by type from the scope only when an instance is first
 * requested, so the order of registration does not matter. None of the definitions reads its
 * DefinitionParameters.
 */
package com.obderex.mobile.obderex_android_app.application

import app.home.presenter.DashboardViewModel
import com.obderex.mobile.usecases.GetTokenDeeplink
import com.obderex.mobile.usecases.SetIsFirstOpen
import com.obderex.mobile.usecases.SetTokenDeeplink
import com.obderex.mobile.usecases.UpdateKeys
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

object DeepLinkModule: (ScopeDSL) -> Unit {
    override fun invoke(p1: ScopeDSL): Unit = with(p1) {
        deviceLinkingDefinition()
        scoped<SetIsFirstOpen>(definition = SetIsFirstOpenDefinition)
        scoped<SetTokenDeeplink>(definition = SetTokenDeeplinkDefinition)
        scoped<GetTokenDeeplink>(definition = GetTokenDeeplinkDefinition)
        scoped<UpdateKeys>(definition = UpdateKeysDefinition)
    }

    // Registered as a factory flagged as a view model
    private fun ScopeDSL.deviceLinkingDefinition() {
        viewModel<DashboardViewModel>(definition = DeviceLinkingDefinition)
    }

    /**
     * Fills all ten constructor arguments with p1.get(), each resolved by the parameter type
     * Kotlin infers at that position; if any of those types has no definition reachable from the
     * scope, creating the view model fails.
     */
    object DeviceLinkingDefinition : (Scope, DefinitionParameters) -> DashboardViewModel {
        override fun invoke(p1: Scope, p2: DefinitionParameters): DashboardViewModel =
            DashboardViewModel(
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get()
            )
    }

    /**
     * Each use case below gets its single dependency by type and, being registered with scoped, is
     * built once and then reused for the life of the scope.
     */
    object SetIsFirstOpenDefinition : (Scope, DefinitionParameters) -> SetIsFirstOpen {
        override fun invoke(p1: Scope, p2: DefinitionParameters): SetIsFirstOpen =
            SetIsFirstOpen(p1.get())
    }

    object SetTokenDeeplinkDefinition : (Scope, DefinitionParameters) -> SetTokenDeeplink {
        override fun invoke(p1: Scope, p2: DefinitionParameters): SetTokenDeeplink =
            SetTokenDeeplink(p1.get())
    }

    object GetTokenDeeplinkDefinition : (Scope, DefinitionParameters) -> GetTokenDeeplink {
        override fun invoke(p1: Scope, p2: DefinitionParameters): GetTokenDeeplink =
            GetTokenDeeplink(p1.get())
    }

    object UpdateKeysDefinition : (Scope, DefinitionParameters) -> UpdateKeys {
        override fun invoke(p1: Scope, p2: DefinitionParameters): UpdateKeys =
            UpdateKeys(p1.get())
    }


}
