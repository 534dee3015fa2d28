package com.obderex.mobile.obderex_android_app.application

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
import j.b.b.e.e_2

// Registers the remote databases as singletons and the repositories and use cases as factories in the module's root scope.
internal object AppModule : Function1<j.b.b.h.a, Unit> {
	/**
	 * Each block passes the type, a null second argument, a creator, a kind and an empty list;
	 * only the creator, the kind and the module.d arguments differ between blocks.
	 */
	override fun invoke(module: j.b.b.h.a) {
		// ObderexRemoteDb and FileLocalDb are the only e_2.Single entries, so every data
		// source that asks for them shares one instance; e_2.Factory here would give each data
		// source its own database object.
		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				ObderexRemoteDb::class,
				null,
				RemoteDbFactory,
				e_2.Single,
				emptyList(),
				module.d(false, false)
			))
		}

		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				FileLocalDb::class,
				null,
				FileLocalDbFactory,
				e_2.Single,
				emptyList(),
				module.d(false, false)
			))
		}

		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				LegalsRepository::class,
				null,
				LegalsRepositoryFactory,
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}

		// The lambda's argument order must match ISRepository's constructor: the remote source
		// first, then secure storage.
		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				ISRepository::class,
				null,
				{ ISRepository(g<ISRemoteDataSource>(ISRemoteDataSource::class, null, null), g<SecureStorageRepository>(SecureStorageRepository::class, null, null)) },
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}

		// Because this is e_2.Factory, each UserRepository gets a freshly built
		// SecureStorageRepository, AppManagerRepository, LegalsRepository and ISRepository rather
		// than shared ones. The eight arguments must stay in constructor order.
		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				UserRepository::class,
				null,
				{ UserRepository(g<UserRemoteDataSource>(UserRemoteDataSource::class, null, null), g<KeyLocalDataSource>(KeyLocalDataSource::class, null, null), g<SecureStorageRepository>(SecureStorageRepository::class, null, null), g<AppManagerRepository>(AppManagerRepository::class, null, null), g<LegalsRepository>(LegalsRepository::class, null, null), g<ISRemoteDataSource>(ISRemoteDataSource::class, null, null), g<DomainRemoteDataSource>(DomainRemoteDataSource::class, null, null), g<ISRepository>(ISRepository::class, null, null)) },
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}

		// ISRepository, UserRepository, AppManagerRepository and IdentityDocsRepository all
		// request this type. Each request creates a new wrapper around the
		// SecureStorageLocalDataSource resolved at that moment.
		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				SecureStorageRepository::class,
				null,
				{ SecureStorageRepository(g<SecureStorageLocalDataSource>(SecureStorageLocalDataSource::class, null, null)) },
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}

		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				AppManagerRepository::class,
				null,
				{ AppManagerRepository(g<AppManagerRemoteDataSource>(AppManagerRemoteDataSource::class, null, null), g<SecureStorageRepository>(SecureStorageRepository::class, null, null), g<KeyLocalDataSource>(KeyLocalDataSource::class, null, null)) },
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}

		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				SharedPreferencesRepository::class,
				null,
				{ SharedPreferencesRepository(g<SharedPreferencesLocalDataSource>(SharedPreferencesLocalDataSource::class, null, null)) },
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}

		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				IdentityDocsRepository::class,
				null,
				{ IdentityDocsRepository(g<IdentityDocsRemoteDataSource>(IdentityDocsRemoteDataSource::class, null, null), g<SecureStorageRepository>(SecureStorageRepository::class, null, null)) },
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}

		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				GetLocalAgreement::class,
				null,
				LocalAgreementFactory,
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}

		module.b().let { scope ->
			scope.g(j.b.b.e.a(
				scope,
				PaymentsRepository::class,
				null,
				PaymentsRepositoryFactory,
				e_2.Factory,
				emptyList(),
				module.d(false)
			))
		}
	}
}
