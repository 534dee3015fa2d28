/*
 * Sets up the app's Koin dependency graph and starts it. AppModule fills a module with the remote
 * and file databases as singletons and the repositories as factories. Each repository pulls its
 * data sources and sibling repositories from the same graph, so one request can build a whole tree
 * of objects. featureModule supplies analytics, biometric, dialog and notification helpers, and
 * the later vals wrap module declarations defined elsewhere. initDI loads everything once, after
 * which any get() resolves against that list.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.module.Module
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.FileLocalDb
import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.data.repository.ISRepository
import com.obderex.mobile.data.repository.IdentityDocsRepository
import com.obderex.mobile.data.repository.LegalsRepository
import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.data.source.AppManagerRemoteDataSource
import com.obderex.mobile.data.source.DomainRemoteDataSource
import com.obderex.mobile.data.source.ISRemoteDataSource
import com.obderex.mobile.data.source.IdentityDocsRemoteDataSource
import com.obderex.mobile.data.source.KeyLocalDataSource
import com.obderex.mobile.data.source.SecureStorageLocalDataSource
import com.obderex.mobile.data.source.SharedPreferencesLocalDataSource
import com.obderex.mobile.data.source.UserRemoteDataSource
import com.obderex.mobile.usecases.GetLocalAgreement
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.managers.fcm.NotificationsDelegate
import com.obderex.mobile.obderex_android_app.ui.util.ResourceProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import d.a.a.a.f.auth.BiometricAvailabilityChecker
import app.ui.dialogs.DialogManager
import app.operation.async.OperationTasks
import app.operation.async.OperationTasksImpl
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Registers the remote databases as singletons and the repositories and use cases as factories in the module's root scope.
internal object AppModule : Function1<Module, Unit> {
	/**
	 * Runs as a module declaration block. Each entry below is keyed only by its type argument,
	 * with no qualifier. The explicit get(Class, null, null) calls mean no qualifier and no
	 * parameters.
	 */
	override fun invoke(module: Module) {
		// ObderexRemoteDb and FileLocalDb are the only e_2.Single entries, so every data
		// source that asks for them shares one instance; e_2.Factory here would give each data
		// source its own database object.
		module.single<ObderexRemoteDb>(definition = RemoteDbFactory)

		// DomainRemoteDataSourceFactory reads this alongside ObderexRemoteDb, so both must be
		// present in a loaded module before a DomainRemoteDataSource can be resolved.
		module.single<FileLocalDb>(definition = FileLocalDbFactory)

		module.factory<LegalsRepository>(definition = LegalsRepositoryFactory)

		module.factory<ISRepository>(definition = { ISRepository(get<ISRemoteDataSource>(ISRemoteDataSource::class, null, null), get<SecureStorageRepository>(SecureStorageRepository::class, null, null)) })

		// Resolving one UserRepository builds at least three separate SecureStorageRepository
		// objects, all of them factories: one passed directly, one inside the new ISRepository and
		// one inside the new AppManagerRepository.
		module.factory<UserRepository>(definition = { UserRepository(get<UserRemoteDataSource>(UserRemoteDataSource::class, null, null), get<KeyLocalDataSource>(KeyLocalDataSource::class, null, null), get<SecureStorageRepository>(SecureStorageRepository::class, null, null), get<AppManagerRepository>(AppManagerRepository::class, null, null), get<LegalsRepository>(LegalsRepository::class, null, null), get<ISRemoteDataSource>(ISRemoteDataSource::class, null, null), get<DomainRemoteDataSource>(DomainRemoteDataSource::class, null, null), get<ISRepository>(ISRepository::class, null, null)) })

		// ISRepository, UserRepository, AppManagerRepository and IdentityDocsRepository all
		// request this, and each gets its own repository object because it is a factory.
		module.factory<SecureStorageRepository>(definition = { SecureStorageRepository(get<SecureStorageLocalDataSource>(SecureStorageLocalDataSource::class, null, null)) })

		module.factory<AppManagerRepository>(definition = { AppManagerRepository(get<AppManagerRemoteDataSource>(AppManagerRemoteDataSource::class, null, null), get<SecureStorageRepository>(SecureStorageRepository::class, null, null), get<KeyLocalDataSource>(KeyLocalDataSource::class, null, null)) })

		module.factory<SharedPreferencesRepository>(definition = { SharedPreferencesRepository(get<SharedPreferencesLocalDataSource>(SharedPreferencesLocalDataSource::class, null, null)) })

		module.factory<IdentityDocsRepository>(definition = { IdentityDocsRepository(get<IdentityDocsRemoteDataSource>(IdentityDocsRemoteDataSource::class, null, null), get<SecureStorageRepository>(SecureStorageRepository::class, null, null)) })

		// Registered as a factory here, so each caller gets a fresh use case rather than a shared
		// one.
		module.factory<GetLocalAgreement>(definition = LocalAgreementFactory)

		module.factory<PaymentsRepository>(definition = PaymentsRepositoryFactory)
	}
}

/*
    exists for assembling of all modules and components
 */

val featureModule = module {
    // The "locale" qualifier keeps this String apart from any other String binding. The value is
    // read from the app context's string resource on every request.
    factory(named("locale")) { androidContext().getString(R.string.locale) }

    // get() resolves the Context that initDI registers through androidContext.
    factory { FirebaseAnalytics.getInstance(get()) }
    factory {
        // Built on each request from the FirebaseAnalytics above, the "locale" string and a third
        // dependency resolved by type.
        AnalyticsManager(
            get(),
            get(named("locale")),
            get()
        )
    }
    single { BiometricCipherManager(get()) }
    // A new DialogManager is built on every request, bound to the AppCompatActivity passed in by
    // the caller; it cannot be resolved without that parameter.
    factory { (fragment: AppCompatActivity) ->
        DialogManager(fragment)
    }

    // The activity passed in is forwarded through parametersOf to the DialogManager factory, so
    // both objects are tied to the same activity. A caller must supply it, for example get {
    // parametersOf(this) } inside an AppCompatActivity.
    factory { (activity: AppCompatActivity) ->
        FingerprintDialogManager(
            activity,
            dialogManager = get {
                parametersOf(activity)
            }
        )
    }
    single {
        BiometricAvailabilityChecker(get())
    }

    single { ResourceProvider(get()) }

    single { NotificationsDelegate() }

    // Bound to the OperationTasks interface, so callers must ask for OperationTasks, not
    // OperationTasksImpl. Its three use cases are resolved by type from the loaded graph.
    single<OperationTasks> { OperationTasksImpl(getOperationUseCase = get(), sendOperationUseCase = get(), cancelOperationUsecase = get()) }
}

/*
    module for Data - the part of project where are Repositories located
 */
val dataModule = module {
    // Covers the same five types as AppModule, but here PaymentsRepository, GetLocalAgreement and
    // LegalsRepository are singletons rather than factories.
    single {
        PaymentsRepository(
            paymentsRemoteDataSource = get(),
            secureStorageRepository = get(),
            keyLocalDataSource = get()
        )
    }
    single { GetLocalAgreement(sharedPreferencesRepository = get()) }
    single { LegalsRepository(get()) }
    single { ObderexRemoteDb() }
    // context = get() takes the Application that androidContext registers in initDI.
    single { FileLocalDb(context = get()) }
}

val networkModule = module(moduleDeclaration = RemoteDataSourcesModule)

val sharedModule = module(moduleDeclaration = DbModule)

val utilityModule = module(moduleDeclaration = BleModule)

/**
 * biometricsModule holds UseCaseModule's declarations. The biometric definitions themselves sit in
 * featureModule.
 */
val biometricsModule = module(moduleDeclaration = UseCaseModule)

/**
 * Must run before any Koin get() or inject() call. startKoin allows one global Koin instance, so a
 * second call throws.
 */
fun Application.initDI() {
    startKoin {
        // Level.NONE turns off Koin's own logging, so a failed resolution shows up only as the
        // thrown exception.
        androidLogger(Level.NONE)
        // Every get<Context>() in the factory objects, such as
        // SecureStorageLocalDataSourceFactory, and the "locale" string resolve to this
        // Application.
        androidContext(this@initDI)
        modules(
            listOf(
                featureModule,
                sharedModule,
                utilityModule,
                FeatureModules.startupModule,
                FeatureModules.enrollmentModule,
                FeatureModules.loginModule,
                FeatureModules.operationsModule,
                FeatureModules.profileModule,
                FeatureModules.notificationsModule,
                FeatureModules.newMyDevicesModule,
                // dataModule's five definitions stand in AppModule (FeatureModules.startupModule);
                // Koin refuses a definition registered twice.
                networkModule,
                FeatureModules.paymentsModule,
                FeatureModules.legalsModule,
                biometricsModule,
                FeatureModules.settingsModule,
                FeatureModules.keysModule,
                FeatureModules.viewModelsModule
            )
        )
    }
}
