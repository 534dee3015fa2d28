package com.obderex.mobile.obderex_android_app.application

import app.common.base.core.managers.analytics.AnalyticsManager
import app.ui.dialogs.DialogManager
import app.module.install.ModuleInstaller
import app.common.base.core.ui.contracts.myids.DetailPresenter
import app.common.base.core.ui.contracts.myids.FinishNavigation
import app.common.base.core.ui.contracts.myids.IdentityDocActions
import app.common.base.core.ui.contracts.myids.IdentityDocsViewModel
import app.common.base.core.ui.contracts.myids.MyIdDetailReportedContract
import app.common.base.core.ui.contracts.myids.MyIdDetailValidatedContract
import app.common.base.core.ui.contracts.myids.MyIdsViewModel
import app.common.base.core.ui.contracts.myids.ReportNavigation
import app.myids.nav.MyIdDetailFinishedNavigator
import app.myids.nav.MyIdDetailReportedNavigator
import app.myids.nav.MyIdDetailValidatedNavigator
import app.myids.detail.presenter.IdentityDocPresenter
import app.myids.detail.presenter.MyIdDetailFinishedPresenter
import app.myids.detail.presenter.MyIdDetailReportedPresenter
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailFinishedActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailReportedActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailValidatedActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdsActivity
import com.obderex.mobile.data.repository.IdentityDocsRepository
import com.obderex.mobile.usecases.IdentityDocsUseCase
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ModuleRegistry {

    object MyIdsNavigationModule {

        fun define(): Module = module {

            // Each definition here lives only as long as the scope opened for MyIdsActivity and is
            // not visible from the other activities' scopes.
            scope(named<MyIdsActivity>()) {
                // Declaration order does not matter, since Koin resolves IdentityDocsUseCase only
                // when this instance is first requested.
                scoped<IdentityDocsViewModel>() {
                    IdentityDocsViewModel(
                        get<IdentityDocsUseCase>()
                    )

                }

                // IdentityDocsRepository is not declared in this scope, so it must be resolvable
                // from a parent or root scope.
                scoped<IdentityDocsUseCase>() {
                    IdentityDocsUseCase(
                        get<IdentityDocsRepository>()
                    )
                }

                scoped<MyIdsViewModel>() { MyIdsViewModel(get()) }

                // Built from androidContext(), so it never holds the activity.
                scoped<SplitInstallManager> { SplitInstallManagerFactory.create(androidContext()) }
                // The first lookup must pass a MyIdsActivity as a parameter or the destructuring
                // fails; later lookups in the same scope return the cached instance and ignore
                // their parameters.
                scoped<ModuleInstaller> { (activity: MyIdsActivity) ->
                    ModuleInstaller(
                        context = activity,
                        analyticsManager = get<AnalyticsManager>(),
                        // the activity is handed on as the definition parameters
                        splitInstallManager = get<SplitInstallManager>(
                            parameters = KoinLazyProvider(activity)
                        )
                    )
                }
            }


            scope(named<MyIdDetailFinishedActivity>()) {

                scoped<DetailPresenter> { MyIdDetailFinishedPresenter(get(), get()) }

                // Redeclared per scope, so each detail activity gets its own use case instance
                // rather than sharing one.
                scoped<IdentityDocsUseCase> { IdentityDocsUseCase(get<IdentityDocsRepository>()) }

                // The activity passed on first resolution is kept for the scope's lifetime.
                scoped<FinishNavigation> { (activity: MyIdDetailFinishedActivity) ->
                    MyIdDetailFinishedNavigator(
                        activity
                    )
                }
            }

            scope(named<MyIdDetailValidatedActivity>()) {

                scoped<MyIdDetailValidatedContract> { IdentityDocPresenter(get(), get()) }

                scoped<IdentityDocsUseCase> { IdentityDocsUseCase(get<IdentityDocsRepository>()) }

                scoped<IdentityDocActions> { (activity: MyIdDetailValidatedActivity) ->
                    MyIdDetailValidatedNavigator(
                        activity,
                        get<DialogManager>(parameters = KoinLazyProvider(activity))
                    )
                }

            }

            scope(named<MyIdDetailReportedActivity>()) {

                scoped<MyIdDetailReportedContract> { MyIdDetailReportedPresenter(get(), get()) }

                scoped<IdentityDocsUseCase> { IdentityDocsUseCase(get<IdentityDocsRepository>()) }

                scoped<ReportNavigation> { (activity: MyIdDetailReportedActivity) ->
                    MyIdDetailReportedNavigator(
                        activity
                    )
                }
            }

        }
    }
}
