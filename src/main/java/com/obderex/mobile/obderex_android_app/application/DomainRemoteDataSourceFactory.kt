/*
 * Supplies a DomainRemoteDataSource by building a DomainDataSource on the shared ObderexRemoteDb
 * and FileLocalDb, and returns it as the interface type.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.FileLocalDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.DomainDataSource
import com.obderex.mobile.data.source.DomainRemoteDataSource

internal object DomainRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, DomainRemoteDataSource> {
	/**
	 * params is ignored. Both databases are looked up in the calling scope by class with no
	 * qualifier, so the call fails if either is not registered.
	 */
	override fun invoke(scope: Scope, params: DefinitionParameters): DomainRemoteDataSource = DomainDataSource(scope.get<ObderexRemoteDb>(
		ObderexRemoteDb::class,
		null,
		null),
		scope.get<FileLocalDb>(
			FileLocalDb::class,
			null,
			null))
}
