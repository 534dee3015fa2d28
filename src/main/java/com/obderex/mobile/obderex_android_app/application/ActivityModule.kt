package com.obderex.mobile.obderex_android_app.application

import app.home.presenter.AccountViewModel
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account.AccountFragment
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.discover.DiscoverFragment
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home.HomeFragment
import com.obderex.mobile.usecases.AreLastTermsAccepted
import com.obderex.mobile.usecases.CheckKineoxCredentials
import com.obderex.mobile.usecases.IsValidToken
import com.obderex.mobile.usecases.RefreshToken
import com.obderex.mobile.usecases.UpdateUser
import com.obderex.mobile.usecases.UserInfoBackUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL

/**
 * Activity module definition
 * Registers the Koin scopes of the dashboard activity and its fragments.
 */
internal object ActivityModule {

    /**
     * Defines all the screens.
     */
    fun defineScreens(module: Module) = module.apply {
        // Each scope is keyed by its screen class, so these definitions resolve only from a scope
        // opened for that same class.
        scope(TypeQualifier(DashboardActivity::class), DeepLinkModule)
        scope(TypeQualifier(HomeFragment::class), FirstOpenModuleSetup::define)
        scope(TypeQualifier(DiscoverFragment::class), DiscoverModuleSetup::define)
        scope(TypeQualifier(AccountFragment::class)) { UseCaseModule.defineUseCases(this) }
    }

    /**
     * Defines the account screen view model and its use cases.
     */
    private object UseCaseModule {
        fun defineUseCases(module: ScopeDSL) = module.apply {
            // The arguments are resolved by type when the view model is created, from this
            // scope or a module visible to it.
            viewModel(definition = AuthPresenterDefinition)
            // Inside a scope block, a scoped definition lives as long as that fragment's scope
            // instance, not as long as the whole app.
            scoped { IsValidToken(get()) }
            scoped { RefreshToken(get()) }
            scoped { UserInfoBackUseCase(get()) }
            scoped { UpdateUser(get()) }
            scoped { AreLastTermsAccepted(get()) }
            scoped { CheckKineoxCredentials(get()) }
        }
    }
}
