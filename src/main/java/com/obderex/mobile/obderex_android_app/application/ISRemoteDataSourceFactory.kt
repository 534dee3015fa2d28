package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.IdentityServerDataSource
import com.obderex.mobile.data.source.ISRemoteDataSource

/**
 * Callers get IdentityServerDataSource only as an ISRemoteDataSource. It is built on the single
 * shared ObderexRemoteDb instance.
 */
internal object ISRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, ISRemoteDataSource> {
	override fun invoke(scope: Scope, params: DefinitionParameters): ISRemoteDataSource = IdentityServerDataSource(
		scope.get<ObderexRemoteDb>(
			ObderexRemoteDb::class,
			null,
			null))
}
