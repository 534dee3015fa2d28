package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.LegalsDataSource
import com.obderex.mobile.data.source.LegalsRemoteDataSource

/**
 * Callers get LegalsDataSource only as a LegalsRemoteDataSource. It is built on the single shared
 * ObderexRemoteDb instance.
 */
internal object LegalsRemoteDataSourceFactory : Function2<j.b.b.l.a, j.b.b.i.a, LegalsRemoteDataSource> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): LegalsRemoteDataSource = LegalsDataSource(
		scope.g<ObderexRemoteDb>(
			ObderexRemoteDb::class,
			null,
			null))
}
