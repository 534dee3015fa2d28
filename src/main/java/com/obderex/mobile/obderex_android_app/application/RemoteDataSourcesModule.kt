package com.obderex.mobile.obderex_android_app.application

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
 * Implemented as a (j.b.b.h.a) -> Unit so the object itself can be passed wherever a function of
 * that shape is expected.
 */
internal object RemoteDataSourcesModule : (j.b.b.h.a) -> Unit {
    override fun invoke(module: j.b.b.h.a) {
        // All bindings are added in this one call, so invoking the object twice on the same module
        // repeats every registration.
        module.registerRemoteDataSources()
    }

    // Factories first; the remote config manager and payments data source are singletons.
    // The trailing mask arguments select the library's default parameter values.
    private fun j.b.b.h.a.registerRemoteDataSources() {
        // Each block pairs one class with one factory object, and that class must be the factory's
        // declared return type. Only the class, factory and kind differ between blocks; every
        // other argument is copied unchanged.
        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    LegalsRemoteDataSource::class,
                    null,
                    LegalsRemoteDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    UserRemoteDataSource::class,
                    null,
                    UserRemoteDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    DomainRemoteDataSource::class,
                    null,
                    DomainRemoteDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        // SharedPreferencesLocalDataSource, KeyLocalDataSource and SecureStorageLocalDataSource
        // are local sources, yet they are bound here with the same Factory kind as the remote
        // ones.
        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    SharedPreferencesLocalDataSource::class,
                    null,
                    SharedPreferencesLocalDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    ISRemoteDataSource::class,
                    null,
                    ISRemoteDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    KeyLocalDataSource::class,
                    null,
                    KeyLocalDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    SecureStorageLocalDataSource::class,
                    null,
                    SecureStorageLocalDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        // Both the app manager and identity document factories need a ObderexRemoteDb from
        // scope, so one must be obtainable whenever either factory runs.
        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    AppManagerRemoteDataSource::class,
                    null,
                    AppManagerRemoteDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    IdentityDocsRemoteDataSource::class,
                    null,
                    IdentityDocsRemoteDataSourceFactory,
                    j.b.b.e.e_2.Factory,
                    emptyList(),
                    j.b.b.h.a.e(this, false, false, 2, null),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        // From here the kind is Single and the options come from d(false, false) instead of the
        // e(...) call used by the Factory blocks; copy both together when adding a block. As a
        // singleton, any state the config manager holds is shared by every caller.
        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    IFirebaseRemoteConfigManager::class,
                    null,
                    IFirebaseRemoteConfigManagerFactory,
                    j.b.b.e.e_2.Single,
                    emptyList(),
                    d(false, false),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }

        // Same Single setup as the config manager, so whatever state this payments source keeps is
        // seen by all callers alike.
        b().let { rootScope ->
            j.b.b.l.c_2.g(
                rootScope,
                j.b.b.e.a(
                    rootScope,
                    PaymentsRemoteDataSource::class,
                    null,
                    PaymentsRemoteDataSourceFactory,
                    j.b.b.e.e_2.Single,
                    emptyList(),
                    d(false, false),
                    null,
                    null,
                    384,
                    null
                ),
                false, 2, null
            )
        }
    }
}
