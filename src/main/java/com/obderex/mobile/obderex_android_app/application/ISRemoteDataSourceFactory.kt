package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.IdentityServerDataSource
import com.obderex.mobile.data.source.ISRemoteDataSource

/**
 * Callers get IdentityServerDataSource only as an ISRemoteDataSource. It is built on the single
 * shared ObderexRemoteDb instance.
 */
internal object ISRemoteDataSourceFactory : Function2<j.b.b.l.a, j.b.b.i.a, ISRemoteDataSource> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): ISRemoteDataSource = IdentityServerDataSource(
		scope.g<ObderexRemoteDb>(
			ObderexRemoteDb::class,
			null,
			null))
}
