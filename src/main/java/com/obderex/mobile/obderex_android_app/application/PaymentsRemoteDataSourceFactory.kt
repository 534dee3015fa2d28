package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.PaymentsDataSource
import com.obderex.mobile.data.source.PaymentsRemoteDataSource

/**
 * Callers get PaymentsDataSource only as a PaymentsRemoteDataSource. It is built on the single
 * shared ObderexRemoteDb instance.
 */
internal object PaymentsRemoteDataSourceFactory : Function2<j.b.b.l.a, j.b.b.i.a, PaymentsRemoteDataSource> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): PaymentsRemoteDataSource = PaymentsDataSource(
		scope.g<ObderexRemoteDb>(
			ObderexRemoteDb::class,
			null,
			null))
}
