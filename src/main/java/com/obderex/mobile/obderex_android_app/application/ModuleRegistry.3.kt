package com.obderex.mobile.obderex_android_app.application

import app.core.mobile.client.services.analytics.AnalyticsManager
import app.ui.dialogs.DialogManager
import app.ui.profile.AddressActions
import app.ui.profile.AddressScreenView
import app.ui.profile.email.EmailActions
import app.ui.profile.email.EmailListActions
import app.ui.profile.email.EmailListScreenView
import app.ui.profile.email.EmailScreenView
import app.core.mobile.client.ui.contracts.payments.BlindaTuTarjetaPresenter
import app.core.mobile.client.ui.contracts.payments.BlindaTuTarjetaPresenterContract
import app.operation.async.OperationTasks
import address.presenter.DeleteAccountPresenter
import app.presenter.emails.AddEmailPresenter
import app.core.mobile.client.ui.presenters.payments.BlindaTuTarjetaPresenterImpl
import app.navigation.account.BaseNavigator
import app.routers.emails.AddEmailRouter
import app.routers.emails.EditEmailsRouter
import app.payments.nav.BlindaTuTarjetaNavigator
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.AddressActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.DeleteAccountActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.ProfileActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.AddEmailActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.EditEmailsActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.EmailsActivity
import com.obderex.mobile.obderex_android_app.ui.activities.payments.BlindaTuTarjetaActivity
import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.data.source.IFirebaseRemoteConfigManager
import com.obderex.mobile.usecases.AddEmail
import com.obderex.mobile.usecases.CheckKineoxCredentials
import com.obderex.mobile.usecases.ClearKineoxCredentials
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.GetKineoxAccessToken
import com.obderex.mobile.usecases.GetKineoxCredentials
import com.obderex.mobile.usecases.IsValidToRemove
import com.obderex.mobile.usecases.SaveKineoxCredentials
import com.obderex.mobile.usecases.SuspendUser
import com.obderex.mobile.usecases.UpdateUserEmails
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass

/**
 * Definitions are written as Function objects so they can be passed straight to Koin's scope and
 * definition calls.
 */
object ModuleRegistry {
    // Registers one Koin scope per account activity.
    object AccountActivitiesModule : Function1<Module, Unit> {
        override fun invoke(path: Module) {
            registerRoutes(path)
        }

        /**
         * Every scope registers on the same module; two scopes with the same activity class would
         * clash there.
         */
        fun registerRoutes(path: Module) {
            path.scope(TypeQualifier(ProfileActivity::class), ProfileModule)
            path.scope(TypeQualifier(AddressActivity::class), AddressModule)
            path.scope(TypeQualifier(EmailsActivity::class), EmailsModule)
            path.scope(TypeQualifier(EditEmailsActivity::class), EditEmailsModule)
            path.scope(TypeQualifier(AddEmailActivity::class), AddEmailModule)
            path.scope(TypeQualifier(DeleteAccountActivity::class), DeleteAccountModule)
        }

        object EditEmailsModule : Function1<ScopeDSL, Unit> {
            override fun invoke(module: ScopeDSL) {
                defineModule(module)
            }

            fun defineModule(dsl: ScopeDSL) {
                // This definition is stored under EmailListScreenView, so callers must look it up
                // by that type and not by the presenter's class.
                val presenterDefinition = UpdateEmailsPresenterDefinition

                val module = dsl.scopeDefinition
                // Not created at start and no override flag, so nothing is built until first
                // requested in the scope.
                val options = Options(false, false)
                // No secondary types, so this bean answers only to the class given just below.
                val list = emptyList<KClass<*>>()
                // Single inside an activity scope gives one instance per scope, shared by every
                // lookup until that scope closes.
                val kind = Kind.Single
                // Saved with forceOverride false, so a second definition for the same type in this
                // scope is rejected rather than replacing this one.
                module.save(
                    BeanDefinition(
                        module,
                        EmailListScreenView::class,
                        null,
                        presenterDefinition,
                        kind,
                        list,
                        options
                    ), false
                )
                // Dependencies inside these lambdas are resolved only when the lambda runs, so the
                // order of the save calls does not matter.
                val module1 = dsl.scopeDefinition
                val options1 = Options(false, false)
                val list1 = emptyList<KClass<*>>()
                module1.save(
                    BeanDefinition(
                        module1,
                        UpdateUserEmails::class,
                        null,
                        { params ->
                            UpdateUserEmails(
                                get(UserRepository::class, null, null)
                            )
                        },
                        kind,
                        list1,
                        options1
                    ), false
                )
                val module2 = dsl.scopeDefinition
                val options2 = Options(false, false)
                val list2 = emptyList<KClass<*>>()
                module2.save(
                    BeanDefinition(
                        module2,
                        EmailListActions::class,
                        null,
                        { params ->
                            val activity = params.component1<EditEmailsActivity>()
                            // The activity must be the first definition parameter; a lookup
                            // without it, or with another type there, fails when the router is
                            // built.
                            EditEmailsRouter(
                                activity,
                                get(DialogManager::class, null, KoinLazyProvider(activity))
                            )
                        },
                        kind,
                        list2,
                        options2
                    ), false
                )
            }
        }

        object AddEmailModule : Function1<ScopeDSL, Unit> {
            override fun invoke(module: ScopeDSL) {
                defineModule(module)
            }

            fun defineModule(dsl: ScopeDSL) {
                val module = dsl.scopeDefinition
                val options = Options(false, false)
                val list = emptyList<KClass<*>>()
                // Kind is shared by all three definitions below, so each is one instance per
                // AddEmailActivity scope.
                val kind = Kind.Single
                module.save(
                    BeanDefinition(
                        module,
                        EmailScreenView::class,
                        null,
                        { params ->
                            AddEmailPresenter(
                                get(AnalyticsManager::class, null, null),
                                get(AddEmail::class, null, null),
                                get(OperationTasks::class, null, null)
                            )
                        },
                        kind,
                        list,
                        options
                    ), false
                )
                val module1 = dsl.scopeDefinition
                val options1 = Options(false, false)
                val list1 = emptyList<KClass<*>>()
                module1.save(
                    BeanDefinition(
                        module1,
                        AddEmail::class,
                        null,
                        { params ->
                            AddEmail(
                                get(UserRepository::class, null, null)
                            )
                        },
                        kind,
                        list1,
                        options1
                    ), false
                )
                val module2 = dsl.scopeDefinition
                val options2 = Options(false, false)
                val list2 = emptyList<KClass<*>>()
                module2.save(
                    BeanDefinition(
                        module2,
                        EmailActions::class,
                        null,
                        { params ->
                            val activity = params.component1<AddEmailActivity>()
                            // The first parameter must be an AddEmailActivity; the router and its
                            // DialogManager both use it.
                            AddEmailRouter(
                                activity,
                                get(DialogManager::class, null, KoinLazyProvider(activity))
                            )
                        },
                        kind,
                        list2,
                        options2
                    ), false
                )
            }
        }

        object DeleteAccountModule : Function1<ScopeDSL, Unit> {
            override fun invoke(module: ScopeDSL) {
                defineModule(module)
            }

            fun defineModule(dsl: ScopeDSL) {
                val module = dsl.scopeDefinition
                val options = Options(false, false)
                val list = emptyList<KClass<*>>()
                val kind = Kind.Single
                // The presenter is stored under AddressScreenView, so DeleteAccountActivity must
                // request that type to get it.
                module.save(
                    BeanDefinition(
                        module,
                        AddressScreenView::class,
                        null,
                        { params ->
                            DeleteAccountPresenter(
                                get(AnalyticsManager::class, null, null),
                                get(ClearSharedPreferences::class, null, null),
                                get(ClearPreferences::class, null, null),
                                get(IsValidToRemove::class, null, null),
                                get(SuspendUser::class, null, null),
                                get(IFirebaseRemoteConfigManager::class, null, null),
                                get(OperationTasks::class, null, null)
                            )
                        },
                        kind,
                        list,
                        options
                    ), false
                )
                // IsValidToRemove and SuspendUser are scoped here, so each delete-account screen
                // gets its own pair, built on first use.
                val module1 = dsl.scopeDefinition
                val options1 = Options(false, false)
                val list1 = emptyList<KClass<*>>()
                module1.save(
                    BeanDefinition(
                        module1,
                        IsValidToRemove::class,
                        null,
                        { params ->
                            IsValidToRemove(
                                get(UserRepository::class, null, null)
                            )
                        },
                        kind,
                        list1,
                        options1
                    ), false
                )
                val module2 = dsl.scopeDefinition
                val options2 = Options(false, false)
                val list2 = emptyList<KClass<*>>()
                module2.save(
                    BeanDefinition(
                        module2,
                        SuspendUser::class,
                        null,
                        { params ->
                            SuspendUser(
                                get(UserRepository::class, null, null)
                            )
                        },
                        kind,
                        list2,
                        options2
                    ), false
                )
                val module3 = dsl.scopeDefinition
                val options3 = Options(false, false)
                val list3 = emptyList<KClass<*>>()
                // Stored under AddressActions; the navigator needs a DeleteAccountActivity as the
                // first definition parameter.
                module3.save(
                    BeanDefinition(
                        module3,
                        AddressActions::class,
                        null,
                        { params ->
                            BaseNavigator(params.component1<DeleteAccountActivity>())
                        },
                        kind,
                        list3,
                        options3
                    ), false
                )
            }
        }
    }

    /**
     * The result is returned as BlindaTuTarjetaPresenterContract, so it must be bound under that
     * type to be found.
     */
    object KineoxCredentialsManagerFactory : Function2<Scope, DefinitionParameters, BlindaTuTarjetaPresenterContract> {
        /**
         * Parameters are not read; all six dependencies come from the scope on each call.
         */
        override fun invoke(factory: Scope, state: DefinitionParameters): BlindaTuTarjetaPresenterContract {
            return BlindaTuTarjetaPresenterImpl(
                factory.get(AnalyticsManager::class, null, null),
                factory.get(OperationTasks::class, null, null),
                factory.get(SaveKineoxCredentials::class, null, null),
                factory.get(GetKineoxCredentials::class, null, null),
                factory.get(ClearKineoxCredentials::class, null, null),
                factory.get(GetKineoxAccessToken::class, null, null)
            )
        }
    }

    object BlindaTuTarjetaPresenterFactory : Function2<Scope, DefinitionParameters, BlindaTuTarjetaPresenter> {
        override fun invoke(factory: Scope, state: DefinitionParameters): BlindaTuTarjetaPresenter {
            // The activity must be the first parameter, or the navigator cannot be built.
            val activity = state.component1<BlindaTuTarjetaActivity>()
            return BlindaTuTarjetaNavigator(
                activity,
                factory.get(DialogManager::class, null, KoinLazyProvider(activity))
            )
        }
    }

    object CheckKineoxCredentialsFactory : Function2<Scope, DefinitionParameters, CheckKineoxCredentials> {
        override fun invoke(factory: Scope, state: DefinitionParameters): CheckKineoxCredentials {
            // Parameters are ignored; the only input is the PaymentsRepository taken from the
            // scope.
            return CheckKineoxCredentials(factory.get(PaymentsRepository::class, null, null))
        }
    }
}
