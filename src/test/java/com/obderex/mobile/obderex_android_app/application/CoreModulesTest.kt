package com.obderex.mobile.obderex_android_app.application

import android.app.Application
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.data.source.SecureStorageLocalDataSource
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The non-UI modules load together (Koin refuses a definition declared twice) and build the repositories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // these modules alone, without BioApp's Koin graph
class CoreModulesTest {

    @Test
    fun rootModulesLoadAndResolve() {
        val koin = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                module(moduleDeclaration = AppModule),
                module(moduleDeclaration = DbModule),
                module(moduleDeclaration = BleModule),
                // RemoteDataSourcesModule's secure storage line, until that module compiles (it
                // waits for DomainDataSource and RemoteConfigManager); then it replaces this and
                // UserRepository resolves too.
                module { factory<SecureStorageLocalDataSource>(definition = SecureStorageLocalDataSourceFactory) }
            )
        }.koin
        assertFalse(koin.get<SecureStorageRepository>().existBioappId())
        assertSame(koin.get<ObderexRemoteDb>(), koin.get<ObderexRemoteDb>())
        assertSame(koin.get<DevicesDatabaseManager>(), koin.get<DevicesDatabaseManager>())
    }
}
