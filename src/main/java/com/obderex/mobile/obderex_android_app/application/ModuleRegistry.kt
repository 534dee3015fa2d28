/*
 * Declares Koin dependency-injection modules that wire presenters, navigators, use cases and
 * platform services into scopes keyed by a screen's activity or fragment type. A screen opens its
 * scope and asks for a contract type such as EmailScreenView. Koin then builds the bound
 * presenter, resolving each constructor argument first from that scope and then outward. Routers
 * and navigators need the owning activity, which callers pass with parametersOf and definitions
 * read back by destructuring or component1. Scoped instances live as long as their scope, while
 * factory definitions build a new object on every request. Some definitions are written as objects
 * implementing Function1 or Function2, so they can be passed where Koin expects a scope body or a
 * definition lambda.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import com.obderex.mobile.obderex_android_app.ui.activities.help.HelpActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdsActivity
import com.obderex.mobile.usecases.CancelDisposable
import com.obderex.mobile.usecases.CancelTemporalUser
import com.obderex.mobile.usecases.ClearVerificationID
import com.obderex.mobile.usecases.GetForwardingLimitExpired
import com.obderex.mobile.usecases.GetSignUpData
import com.obderex.mobile.usecases.GetVerificationSent
import com.obderex.mobile.usecases.IdentityDocsUseCase
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.IsValidToken
import com.obderex.mobile.usecases.RefreshToken
import com.obderex.mobile.usecases.RetrySMS
import com.obderex.mobile.usecases.SetProfile
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.SetVerificationSent
import com.obderex.mobile.usecases.VerificationStatus
import app.enrollment.emailphone.EnrollmentEmailPhoneFragment
import app.enrollment.emailphone.VerifyEmailFragment
import app.enrollment.emailphone.VerifySmsFragment
import app.ui.biometric.login.pin.PinScreenContract
import app.mvp.enrollment.steps.ControllerActions
import app.myids.nav.MyIdsNavigator
import app.myids.detail.presenter.MyIdsPresenter
import help.viewmodel.HelpViewModel
import d.a.a.a.f.support.SupportRequestSender
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.dialogs.DialogManager
import app.module.install.ModuleInstaller
import app.myids.view.DetailPresenter
import app.myids.view.FinishNavigation
import app.myids.view.IdentityDocActions
import app.myids.view.MyIdDetailReportedContract
import app.myids.view.MyIdDetailValidatedContract
import app.myids.view.ReportNavigation
import app.myids.nav.MyIdDetailFinishedNavigator
import app.myids.nav.MyIdDetailReportedNavigator
import app.myids.nav.MyIdDetailValidatedNavigator
import app.myids.detail.presenter.IdentityDocPresenter
import app.myids.detail.presenter.MyIdDetailFinishedPresenter
import app.myids.detail.presenter.MyIdDetailReportedPresenter
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailFinishedActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailReportedActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailValidatedActivity
import com.obderex.mobile.data.repository.IdentityDocsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import app.ui.profile.AddressActions
import app.ui.profile.AddressScreenView
import app.ui.profile.email.EmailActions
import app.ui.profile.email.EmailListActions
import app.ui.profile.email.EmailListScreenView
import app.ui.profile.email.EmailScreenView
import app.ui.presenters.payments.BlindaTuTarjetaPresenter
import app.payments.view.CardEnrollmentPresenter
import app.mvp.enrollment.contracts.BlindaTuTarjetaPresenterContract
import app.operation.async.OperationTasks
import address.presenter.DeleteAccountPresenter
import app.presenter.emails.AddEmailPresenter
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
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import app.ble.presenter.DeviceScanPresenter
import app.ble.presenter.DevicesListPresenter
import app.ble.presenter.EditDevicePresenter
import app.ble.presenter.ScanDevicesPresenter
import app.routers.devices.CustomSearchRouter
import app.routers.devices.EditDeviceRouter
import app.routers.devices.NewMyDevicesRouter
import app.ui.devices.DeviceActions
import app.ui.devices.DeviceScreenContract
import app.ui.devices.DeviceScreenView
import app.ui.devices.FingerprintActions
import app.ui.devices.FingerprintDialogView
import app.ui.devices.FingerprintMarker
import app.ui.devices.FingerprintPresenterActions
import app.ui.devices.FingerprintScreenView
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.CustomSearchActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.EditDeviceActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.NewMyDevicesActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.ScanDevicesActivity
import com.obderex.mobile.data.repository.BleRepository
import com.obderex.mobile.usecases.BleUseCase
import ble.uart.BleUartManager
import app.myids.view.IdentityDocsViewModel
import app.myids.view.MyIdsViewModel

object ModuleRegistry {
    /**
     * Built once, when ModuleRegistry is first accessed, because a Kotlin object initializes all
     * its properties together.
     */
    val enrollmentModule: Module = module {

        // The scope's ScopeDSL receiver is handed to defineEnrollmentDependencies, so whatever
        // that method declares belongs to the EnrollmentActivity scope.
        scope<EnrollmentActivity> {
            EnrollmentModule.defineEnrollmentDependencies(
                this
            )
        }

        // CoreUseCaseModule is passed as the scope body, so it must have the shape of a ScopeDSL
        // receiver lambda.
        scope<EnrollmentEmailPhoneFragment>(CoreUseCaseModule)

        // Its use cases and presenter come from UseCaseModule, registered in the root scope
        // (biometricsModule in initDI), which every scope falls back to.
        scope<VerifyEmailFragment> {
        }

        //Verify SMS specific dependencies

        scope<VerifySmsFragment> {

            // Bound under PinScreenContract, so it is found only by a lookup of that interface and
            // not by its concrete class.
            scoped<PinScreenContract>(definition = EnrollmentViewModelDefinition)

            scoped<SetIsTermsAcceptedLocal>(definition = SetIsTermsAcceptedLocalDefinition)
            scoped<GetSignUpData>(definition = GetSignUpDataEnrollmentDefinition)
            scoped<IsActivatedUser>(definition = IsActivatedUserEnrollmentDefinition)
            scoped<CancelTemporalUser>(definition = CancelTemporalUserEnrollmentDefinition)
            scoped<VerificationStatus>(definition = VerificationStatusEnrollmentDefinition)
            scoped<ClearVerificationID>(definition = ClearVerificationIDDefinition)

            // With no explicit type, Koin registers this under CancelDisposable itself. Two
            // requests in one VerifySmsFragment scope return the same instance, while a second
            // fragment with its own scope gets a new one.
            scoped {
                CancelDisposable(get())
            }

            scoped {
                GetVerificationSent(get())
            }

            // These definition objects are Koin definitions supplied by value; each yields one
            // instance per fragment scope.
            scoped<SetVerificationSent>(definition = SetVerificationSentEnrollmentDefinition)
            scoped<GetForwardingLimitExpired>(definition = GetForwardingLimitExpiredEnrollmentDefinition)
            scoped<SetForwardingLimitExpired>(definition = SetForwardingLimitExpiredEnrollmentDefinition)
            scoped<RetrySMS>(definition = RetrySMSDefinition)
            scoped<SetProfile>(definition = SetProfileFactory)
            scoped<ControllerActions>(definition = EnrollmentPresenterDefinition)
        }
    }

    /**
     * Help screen wiring: the view model and the token and support helpers live in the
     * HelpActivity scope.
     */
    val helpActivityModule: Module = module {
        scope<HelpActivity> {
            // Declared with viewModel rather than scoped, so Koin's Android extension hands it out
            // through a ViewModelProvider. Its six constructor arguments are each resolved by
            // parameter type, from this scope first and then outward.
            viewModel {
                HelpViewModel(get(), get(), get(), get(), get(), get())
            }
            scoped { IsValidToken(get()) }
            scoped { RefreshToken(get()) }
            scoped { SupportRequestSender() }
        }
    }

    object MyIdsNavigationModule {

        /**
         * Each call to define builds and returns a new Module holding four activity scopes.
         */
        fun define(): Module = module {

            // named<MyIdsActivity>() yields the type qualifier that scope<MyIdsActivity> would
            // use, so the activity's own scope matches it. In contrast to the scoped presenter,
            // the factory below builds a new navigator on each request, so two lookups with the
            // same activity give two distinct objects.
            scope(named<MyIdsActivity>()) {
                // Declaration order does not matter, since Koin resolves IdentityDocsUseCase only
                // when this instance is first requested.
                // One presenter per MyIdsActivity scope; every injection inside that scope shares it.
                scoped<IdentityDocsViewModel> { MyIdsPresenter(get(), get<IdentityDocsUseCase>()) }

                // A single use case is shared by every lookup in one MyIdsActivity scope. Its
                // repository is not declared here, so it must resolve from outside this scope.
                scoped<IdentityDocsUseCase>() {
                    IdentityDocsUseCase(
                        get<IdentityDocsRepository>()
                    )
                }

                // The caller passes the activity through parametersOf; it is forwarded to the
                // DialogManager too.
                factory<MyIdsViewModel> { (activity: MyIdsActivity) -> MyIdsNavigator(activity, get { parametersOf(activity) }) }

                // androidContext() only works when Koin was started with an Android context;
                // otherwise resolving this fails. Only one SplitInstallManager is created per
                // scope.
                scoped<SplitInstallManager> { SplitInstallManagerFactory.create(androidContext()) }
                // The activity is read from the definition parameters, so the first request must
                // pass it. Later requests return the cached installer and ignore their parameters.
                // The SplitInstallManager definition above never reads its parameters, so it
                // always returns the scope's single manager.
                scoped<ModuleInstaller> { (activity: MyIdsActivity) ->
                    ModuleInstaller(
                        activity = activity,
                        analyticsManager = get<AnalyticsManager>(),
                        // the activity is handed on as the definition parameters
                        manager = get<SplitInstallManager>(
                            parameters = KoinLazyProvider(activity)
                        )
                    )
                }
            }


            // Each detail activity declares its own IdentityDocsUseCase, so a detail screen never
            // reuses the instance held by the MyIdsActivity scope; opening one builds a fresh use
            // case for that screen.
            scope(named<MyIdDetailFinishedActivity>()) {

                scoped<DetailPresenter> { MyIdDetailFinishedPresenter(get(), get()) }

                scoped<IdentityDocsUseCase> { IdentityDocsUseCase(get<IdentityDocsRepository>()) }

                // The navigator takes the activity from the first parameter. Resolving it without
                // one fails, and after the first build the cached navigator is returned regardless
                // of the parameters.
                scoped<FinishNavigation> { (activity: MyIdDetailFinishedActivity) ->
                    MyIdDetailFinishedNavigator(
                        activity
                    )
                }
            }

            scope(named<MyIdDetailValidatedActivity>()) {

                scoped<MyIdDetailValidatedContract> { IdentityDocPresenter(get(), get()) }

                scoped<IdentityDocsUseCase> { IdentityDocsUseCase(get<IdentityDocsRepository>()) }

                // The DialogManager is not declared in this scope and is resolved outward,
                // receiving KoinLazyProvider(activity) as its parameters.
                scoped<IdentityDocActions> { (activity: MyIdDetailValidatedActivity) ->
                    MyIdDetailValidatedNavigator(
                        activity,
                        get<DialogManager>(parameters = KoinLazyProvider(activity))
                    )
                }

            }

            // Same layout as the finished and validated scopes: presenter, a scope-local use case,
            // and a navigator built from the activity parameter.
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

    // Definitions are written as Function objects so they can be passed straight to Koin's scope
    // and definition calls. Registers one Koin scope per account activity.
    object AccountActivitiesModule : Function1<Module, Unit> {
        /**
         * Invoking the object with a Module does exactly what registerRoutes does.
         */
        override fun invoke(path: Module) {
            registerRoutes(path)
        }

        /**
         * Adds six scopes to the given Module. ProfileModule, AddressModule and EmailsModule serve
         * as scope bodies in the same way as the nested objects below.
         */
        fun registerRoutes(path: Module) {
            // TypeQualifier(ProfileActivity::class) is the same key that named<ProfileActivity>()
            // produces, so a scope created for that activity class picks up these definitions.
            path.scope(TypeQualifier(ProfileActivity::class), ProfileModule)
            path.scope(TypeQualifier(AddressActivity::class), AddressModule)
            path.scope(TypeQualifier(EmailsActivity::class), EmailsModule)
            path.scope(TypeQualifier(EditEmailsActivity::class), EditEmailsModule)
            path.scope(TypeQualifier(AddEmailActivity::class), AddEmailModule)
            path.scope(TypeQualifier(DeleteAccountActivity::class), DeleteAccountModule)
        }

        /**
         * Implementing Function1<ScopeDSL, Unit> gives the object the shape of a ScopeDSL receiver
         * lambda; invoke only forwards to defineModule.
         */
        object EditEmailsModule : Function1<ScopeDSL, Unit> {
            override fun invoke(module: ScopeDSL) {
                defineModule(module)
            }

            fun defineModule(dsl: ScopeDSL) {
                // Stored under EmailListScreenView, so callers must look it up by that type and
                // not by the presenter's class. Scoped: one instance per activity scope, and a
                // second definition of the same type in this scope is rejected.
                dsl.scoped<EmailListScreenView>(definition = UpdateEmailsPresenterDefinition)
                // This is the explicit get(class, qualifier, parameters) form: a null qualifier
                // selects the unnamed definition, and null parameters passes none.
                dsl.scoped<UpdateUserEmails> { UpdateUserEmails(get(UserRepository::class, null, null)) }
                // component1 reads the first definition parameter as EditEmailsActivity, so
                // resolving this without that activity first fails. Being scoped, the router is
                // built once and later parameters are ignored.
                dsl.scoped<EmailListActions> { params ->
                    val activity = params.component1<EditEmailsActivity>()
                    EditEmailsRouter(activity, get(DialogManager::class, null, KoinLazyProvider(activity)))
                }
            }
        }

        /**
         * Same pattern as EditEmailsModule: the presenter, its use case and the router live in the
         * AddEmailActivity scope.
         */
        object AddEmailModule : Function1<ScopeDSL, Unit> {
            override fun invoke(module: ScopeDSL) {
                defineModule(module)
            }

            fun defineModule(dsl: ScopeDSL) {
                // One instance of each per AddEmailActivity scope.
                dsl.scoped<EmailScreenView> {
                    // AddEmail comes from the definition just below in this scope.
                    // AnalyticsManager and OperationTasks are not declared here and must resolve
                    // from outside.
                    AddEmailPresenter(get(AnalyticsManager::class, null, null), get(AddEmail::class, null, null), get(OperationTasks::class, null, null))
                }
                dsl.scoped<AddEmail> { AddEmail(get(UserRepository::class, null, null)) }
                // The router takes the activity from the first parameter and passes
                // KoinLazyProvider(activity) as the parameters of its DialogManager lookup.
                dsl.scoped<EmailActions> { params ->
                    val activity = params.component1<AddEmailActivity>()
                    AddEmailRouter(activity, get(DialogManager::class, null, KoinLazyProvider(activity)))
                }
            }
        }

        object DeleteAccountModule : Function1<ScopeDSL, Unit> {
            override fun invoke(module: ScopeDSL) {
                defineModule(module)
            }

            fun defineModule(dsl: ScopeDSL) {
                // The delete-account presenter is stored under AddressScreenView, so
                // DeleteAccountActivity must request AddressScreenView to obtain it. Of its seven
                // dependencies, only IsValidToRemove and SuspendUser are declared in this scope;
                // the rest must resolve from outside.
                dsl.scoped<AddressScreenView> {
                    DeleteAccountPresenter(
                        get(AnalyticsManager::class, null, null),
                        get(ClearSharedPreferences::class, null, null),
                        get(ClearPreferences::class, null, null),
                        get(IsValidToRemove::class, null, null),
                        get(SuspendUser::class, null, null),
                        get(IFirebaseRemoteConfigManager::class, null, null),
                        get(OperationTasks::class, null, null)
                    )
                }
                // Both use cases wrap the same UserRepository lookup, and each is built once per
                // scope.
                dsl.scoped<IsValidToRemove> { IsValidToRemove(get(UserRepository::class, null, null)) }
                dsl.scoped<SuspendUser> { SuspendUser(get(UserRepository::class, null, null)) }
                // BaseNavigator is built from the first parameter, read as DeleteAccountActivity,
                // and bound under AddressActions.
                dsl.scoped<AddressActions> { params -> BaseNavigator(params.component1<DeleteAccountActivity>()) }
            }
        }
    }

    /**
     * Function2<Scope, DefinitionParameters, T> matches the shape of a Koin definition lambda, so
     * this object can be given directly as a definition. Its result is a BlindaTuTarjetaPresenter,
     * and the definition parameters in state are never read.
     */
    object KineoxCredentialsManagerFactory : Function2<Scope, DefinitionParameters, BlindaTuTarjetaPresenterContract> {
        override fun invoke(factory: Scope, state: DefinitionParameters): BlindaTuTarjetaPresenterContract {
            // All six arguments are looked up on the calling scope by class, with no qualifier and
            // no parameters.
            return BlindaTuTarjetaPresenter(
                factory.get(AnalyticsManager::class, null, null),
                factory.get(OperationTasks::class, null, null),
                factory.get(SaveKineoxCredentials::class, null, null),
                factory.get(GetKineoxCredentials::class, null, null),
                factory.get(ClearKineoxCredentials::class, null, null),
                factory.get(GetKineoxAccessToken::class, null, null)
            )
        }
    }

    /**
     * Despite the object's name, it returns a BlindaTuTarjetaNavigator typed as
     * CardEnrollmentPresenter.
     */
    object BlindaTuTarjetaPresenterFactory : Function2<Scope, DefinitionParameters, CardEnrollmentPresenter> {
        override fun invoke(factory: Scope, state: DefinitionParameters): CardEnrollmentPresenter {
            // This fails unless the caller passes a BlindaTuTarjetaActivity as the first
            // definition parameter.
            val activity = state.component1<BlindaTuTarjetaActivity>()
            return BlindaTuTarjetaNavigator(
                activity,
                factory.get(DialogManager::class, null, KoinLazyProvider(activity))
            )
        }
    }

    /**
     * Ignores its parameters and builds the use case from whatever PaymentsRepository the scope
     * resolves.
     */
    object CheckKineoxCredentialsFactory : Function2<Scope, DefinitionParameters, CheckKineoxCredentials> {
        override fun invoke(factory: Scope, state: DefinitionParameters): CheckKineoxCredentials {
            return CheckKineoxCredentials(factory.get(PaymentsRepository::class, null, null))
        }
    }

    val applicationModule = module { }
    val databaseModule = module { }
    val dialogsModule = module { }
    val networkModule = module { }
    val preferencesModule = module { }
    val analyticsModule = module { }

    /**
     * Activity scoped definitions of the device screens; each definition receives
     * the owning activity as its first parameter.
     */
    val myDevicesModule = module {
        // The presenter's activity parameter is forwarded with parametersOf to the router declared
        // below in this scope, so both are built around the same activity.
        scope<NewMyDevicesActivity> {
            // Bound under FingerprintScreenView. Because FingerprintPresenterActions is also
            // scoped, the first activity passed fixes the router for the whole scope.
            scoped<FingerprintScreenView> { (activity: NewMyDevicesActivity) ->
                DevicesListPresenter(
                    get<FingerprintPresenterActions> { parametersOf(activity) },
                    get<AnalyticsManager>(),
                    get<BleUseCase>(),
                    get<DevicesDatabaseManager>()
                )
            }
            // Each NewMyDevicesActivity scope gets its own BleUseCase, separate from the one
            // declared in the EditDeviceActivity scope.
            scoped { BleUseCase(get<BleRepository>()) }
            scoped<FingerprintPresenterActions> { (activity: NewMyDevicesActivity) ->
                NewMyDevicesRouter(activity)
            }
        }
        // The scan presenter gets its router by passing its own activity parameter on, and the
        // router is declared in this scope.
        scope<CustomSearchActivity> {
            scoped<DeviceScreenView> { (activity: CustomSearchActivity) ->
                DeviceScanPresenter(
                    get<DeviceActions> { parametersOf(activity) },
                    get<AnalyticsManager>(),
                    get<DevicesDatabaseManager>()
                )
            }
            scoped<DeviceActions> { (activity: CustomSearchActivity) ->
                CustomSearchRouter(activity)
            }
        }
        scope<EditDeviceActivity> {
            // Three of the presenter's dependencies are parameterised. FingerprintActions and
            // BleUartManager receive the activity and are declared in this scope, while
            // AnalyticsManager and DevicesDatabaseManager resolve from outside.
            scoped<DeviceScreenContract> { (activity: EditDeviceActivity) ->
                EditDevicePresenter(
                    get<FingerprintActions> { parametersOf(activity) },
                    get<AnalyticsManager>(),
                    get<DevicesDatabaseManager>(),
                    get<BleUseCase>(),
                    get<BleUartManager> { parametersOf(activity) }
                )
            }
            scoped { BleUseCase(get<BleRepository>()) }
            // One BleUartManager is built per EditDeviceActivity scope, from the activity passed
            // on the first request.
            scoped<BleUartManager> { (activity: EditDeviceActivity) ->
                BleUartManager(activity)
            }
            scoped<FingerprintActions> { (activity: EditDeviceActivity) ->
                EditDeviceRouter(activity)
            }
        }
        scope<ScanDevicesActivity> {
            // This scope declares only the presenter. All seven of its dependencies must come from
            // outside this scope's definitions, and four of them receive the activity through
            // parametersOf.
            scoped<FingerprintDialogView> { (activity: ScanDevicesActivity) ->
                ScanDevicesPresenter(
                    get<FingerprintMarker> { parametersOf(activity) },
                    get<AnalyticsManager>(),
                    get<DevicesDatabaseManager>(),
                    get<BleUartManager> { parametersOf(activity) },
                    get<BleUseCase>(),
                    get<DialogManager> { parametersOf(activity) },
                    get<FingerprintDialogManager> { parametersOf(activity) }
                )
            }
        }
    }

    val repositoryModule = module { }
    val routersModule = module { }
    val bleModule = module { }
    val useCaseModule = module { }
    val biometricsModule = module { }
}
