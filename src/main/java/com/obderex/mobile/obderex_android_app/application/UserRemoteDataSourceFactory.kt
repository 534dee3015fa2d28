package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.UserDataSource
import com.obderex.mobile.data.source.UserRemoteDataSource

/**
 * Callers get UserDataSource only as a UserRemoteDataSource. It is built on the single shared
 * ObderexRemoteDb instance.
 */
internal object UserRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, UserRemoteDataSource> {
	override fun invoke(scope: Scope, params: DefinitionParameters): UserRemoteDataSource = UserDataSource(
		scope.get<ObderexRemoteDb>(
			ObderexRemoteDb::class,
			null,
			null))
}
