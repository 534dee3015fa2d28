package com.obderex.mobile.obderex_android_app.application

import org.koin.core.module.Module
import com.obderex.mobile.data.source.AppManagerRemoteDataSource
import com.obderex.mobile.data.source.DomainRemoteDataSource
import com.obderex.mobile.data.source.IFirebaseRemoteConfigManager
import com.obderex.mobile.data.source.ISRemoteDataSource
import com.obderex.mobile.data.source.IdentityDocsRemoteDataSource
import com.obderex.mobile.data.source.KeyLocalDataSource
import com.obderex.mobile.data.source.LegalsRemoteDataSource
import com.obderex.mobile.data.source.PaymentsRemoteDataSource
import com.obderex.mobile.data.source.SecureStorageLocalDataSource
import com.obderex.mobile.data.source.SharedPreferencesLocalDataSource
import com.obderex.mobile.data.source.UserRemoteDataSource

/**
 * Implemented as a (Module) -> Unit so the object itself can be passed wherever a function of
 * that shape is expected.
 */
internal object RemoteDataSourcesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // All bindings are added in this one call, so invoking the object twice on the same module
        // repeats every registration.
        module.registerRemoteDataSources()
    }

    // Factories first; the remote config manager and payments data source are singletons.
    // The trailing mask arguments select the library's default parameter values.
    private fun Module.registerRemoteDataSources() {
        // Each block pairs one class with one factory object, and that class must be the factory's
        // declared return type. Only the class, factory and kind differ between blocks; every
        // other argument is copied unchanged.
        factory<LegalsRemoteDataSource>(definition = LegalsRemoteDataSourceFactory)

        factory<UserRemoteDataSource>(definition = UserRemoteDataSourceFactory)

        factory<DomainRemoteDataSource>(definition = DomainRemoteDataSourceFactory)

        // SharedPreferencesLocalDataSource, KeyLocalDataSource and SecureStorageLocalDataSource
        // are local sources, yet they are bound here with the same Factory kind as the remote
        // ones.
        factory<SharedPreferencesLocalDataSource>(definition = SharedPreferencesLocalDataSourceFactory)

        factory<ISRemoteDataSource>(definition = ISRemoteDataSourceFactory)

        factory<KeyLocalDataSource>(definition = KeyLocalDataSourceFactory)

        factory<SecureStorageLocalDataSource>(definition = SecureStorageLocalDataSourceFactory)

        // Both the app manager and identity document factories need a ObderexRemoteDb from
        // scope, so one must be obtainable whenever either factory runs.
        factory<AppManagerRemoteDataSource>(definition = AppManagerRemoteDataSourceFactory)

        factory<IdentityDocsRemoteDataSource>(definition = IdentityDocsRemoteDataSourceFactory)

        // From here the kind is Single and the options come from d(false, false) instead of the
        // e(...) call used by the Factory blocks; copy both together when adding a block. As a
        // singleton, any state the config manager holds is shared by every caller.
        single<IFirebaseRemoteConfigManager>(definition = IFirebaseRemoteConfigManagerFactory)

        // Same Single setup as the config manager, so whatever state this payments source keeps is
        // seen by all callers alike.
        single<PaymentsRemoteDataSource>(definition = PaymentsRemoteDataSourceFactory)
    }
}
