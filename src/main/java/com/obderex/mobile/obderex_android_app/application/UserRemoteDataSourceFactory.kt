package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.UserDataSource
import com.obderex.mobile.data.source.UserRemoteDataSource

/**
 * Callers get UserDataSource only as a UserRemoteDataSource. It is built on the single shared
 * ObderexRemoteDb instance.
 */
internal object UserRemoteDataSourceFactory : Function2<j.b.b.l.a, j.b.b.i.a, UserRemoteDataSource> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): UserRemoteDataSource = UserDataSource(
		scope.g<ObderexRemoteDb>(
			ObderexRemoteDb::class,
			null,
			null))
}
