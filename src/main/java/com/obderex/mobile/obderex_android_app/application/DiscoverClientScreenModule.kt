package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.ui.activities.discover.DiscoverClientActivity
import com.obderex.mobile.usecases.GetClient
import ui.presenters.discover.DiscoverClientViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL

/**
 * Discover client screen module definition
 * Defines dependencies used by the discover client screen
 */
object DiscoverClientScreenModule {

    /**
     * Defines the discover client screen scope.
     */
    fun defineDiscoverClientScreen(module: Module) = module.apply {
        // Definitions resolve only from a scope opened with DiscoverClientActivity as its key, so
        // other screens cannot reach them.
        scope(TypeQualifier(DiscoverClientActivity::class)) { DiscoverClientModule.defineDiscoverClientDependencies(this) }
    }

    /**
     * Defines all the screen dependencies.
     */
    private object DiscoverClientModule {
        fun defineDiscoverClientDependencies(module: ScopeDSL) = module.apply {
            // Its three arguments are resolved by type at creation. GetClient below is one of the
            // types that can come from this scope.
            viewModel { DiscoverClientViewModel(get(), get(), get()) }
            scoped { GetClient(get()) }
        }
    }
}
