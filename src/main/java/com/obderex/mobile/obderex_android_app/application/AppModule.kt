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

// Registers the remote databases as singletons and the repositories and use cases as factories in the module's root scope.
internal object AppModule : Function1<Module, Unit> {
	/**
	 * Each block passes the type, a null second argument, a creator, a kind and an empty list;
	 * only the creator, the kind and the module.d arguments differ between blocks.
	 */
	override fun invoke(module: Module) {
		// ObderexRemoteDb and FileLocalDb are the only e_2.Single entries, so every data
		// source that asks for them shares one instance; e_2.Factory here would give each data
		// source its own database object.
		module.single<ObderexRemoteDb>(definition = RemoteDbFactory)

		module.single<FileLocalDb>(definition = FileLocalDbFactory)

		module.factory<LegalsRepository>(definition = LegalsRepositoryFactory)

		// The lambda's argument order must match ISRepository's constructor: the remote source
		// first, then secure storage.
		module.factory<ISRepository>(definition = { ISRepository(get<ISRemoteDataSource>(ISRemoteDataSource::class, null, null), get<SecureStorageRepository>(SecureStorageRepository::class, null, null)) })

		// Because this is e_2.Factory, each UserRepository gets a freshly built
		// SecureStorageRepository, AppManagerRepository, LegalsRepository and ISRepository rather
		// than shared ones. The eight arguments must stay in constructor order.
		module.factory<UserRepository>(definition = { UserRepository(get<UserRemoteDataSource>(UserRemoteDataSource::class, null, null), get<KeyLocalDataSource>(KeyLocalDataSource::class, null, null), get<SecureStorageRepository>(SecureStorageRepository::class, null, null), get<AppManagerRepository>(AppManagerRepository::class, null, null), get<LegalsRepository>(LegalsRepository::class, null, null), get<ISRemoteDataSource>(ISRemoteDataSource::class, null, null), get<DomainRemoteDataSource>(DomainRemoteDataSource::class, null, null), get<ISRepository>(ISRepository::class, null, null)) })

		// ISRepository, UserRepository, AppManagerRepository and IdentityDocsRepository all
		// request this type. Each request creates a new wrapper around the
		// SecureStorageLocalDataSource resolved at that moment.
		module.factory<SecureStorageRepository>(definition = { SecureStorageRepository(get<SecureStorageLocalDataSource>(SecureStorageLocalDataSource::class, null, null)) })

		module.factory<AppManagerRepository>(definition = { AppManagerRepository(get<AppManagerRemoteDataSource>(AppManagerRemoteDataSource::class, null, null), get<SecureStorageRepository>(SecureStorageRepository::class, null, null), get<KeyLocalDataSource>(KeyLocalDataSource::class, null, null)) })

		module.factory<SharedPreferencesRepository>(definition = { SharedPreferencesRepository(get<SharedPreferencesLocalDataSource>(SharedPreferencesLocalDataSource::class, null, null)) })

		module.factory<IdentityDocsRepository>(definition = { IdentityDocsRepository(get<IdentityDocsRemoteDataSource>(IdentityDocsRemoteDataSource::class, null, null), get<SecureStorageRepository>(SecureStorageRepository::class, null, null)) })

		module.factory<GetLocalAgreement>(definition = LocalAgreementFactory)

		module.factory<PaymentsRepository>(definition = PaymentsRepositoryFactory)
	}
}
