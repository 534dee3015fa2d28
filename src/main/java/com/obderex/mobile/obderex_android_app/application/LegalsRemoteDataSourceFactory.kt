package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.LegalsDataSource
import com.obderex.mobile.data.source.LegalsRemoteDataSource

/**
 * Callers get LegalsDataSource only as a LegalsRemoteDataSource. It is built on the single shared
 * ObderexRemoteDb instance.
 */
internal object LegalsRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, LegalsRemoteDataSource> {
	override fun invoke(scope: Scope, params: DefinitionParameters): LegalsRemoteDataSource = LegalsDataSource(
		scope.get<ObderexRemoteDb>(
			ObderexRemoteDb::class,
			null,
			null))
}
