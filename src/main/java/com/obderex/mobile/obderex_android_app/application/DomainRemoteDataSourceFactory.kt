package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.FileLocalDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.DomainDataSource
import com.obderex.mobile.data.source.DomainRemoteDataSource

/**
 * Unlike the other remote sources, DomainDataSource needs both the remote database and
 * FileLocalDb. The remote database comes first, then the local file store.
 */
internal object DomainRemoteDataSourceFactory : Function2<j.b.b.l.a, j.b.b.i.a, DomainRemoteDataSource> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): DomainRemoteDataSource = DomainDataSource(scope.g<ObderexRemoteDb>(
		ObderexRemoteDb::class,
		null,
		null),
		scope.g<FileLocalDb>(
			FileLocalDb::class,
			null,
			null))
}
