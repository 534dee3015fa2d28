package com.obderex.mobile.obderex_android_app.application

import android.content.Context
import com.obderex.mobile.obderex_android_sdk.clean.SecureStorageDataSource
import com.obderex.mobile.data.source.SecureStorageLocalDataSource

/**
 * SecureStorageDataSource needs only the Context. Every SecureStorageRepository built in AppModule
 * wraps the object returned here.
 */
internal object SecureStorageLocalDataSourceFactory : Function2<j.b.b.l.a, j.b.b.i.a, SecureStorageLocalDataSource> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): SecureStorageLocalDataSource = SecureStorageDataSource(
		scope.g<Context>(
			Context::class,
			null,
			null))
}
