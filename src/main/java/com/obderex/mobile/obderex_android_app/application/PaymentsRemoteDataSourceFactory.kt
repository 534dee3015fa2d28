package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.PaymentsDataSource
import com.obderex.mobile.data.source.PaymentsRemoteDataSource

/**
 * Callers get PaymentsDataSource only as a PaymentsRemoteDataSource. It is built on the single
 * shared ObderexRemoteDb instance.
 */
internal object PaymentsRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, PaymentsRemoteDataSource> {
	override fun invoke(scope: Scope, params: DefinitionParameters): PaymentsRemoteDataSource = PaymentsDataSource(
		scope.get<ObderexRemoteDb>(
			ObderexRemoteDb::class,
			null,
			null))
}
