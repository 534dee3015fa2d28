/*
 * Supplies SecureStorageLocalDataSource by wrapping the scope's Context in
 * SecureStorageDataSource. params is ignored, and resolution fails if no Context is registered.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import android.content.Context
import com.obderex.mobile.obderex_android_sdk.clean.SecureStorageDataSource
import com.obderex.mobile.data.source.SecureStorageLocalDataSource

internal object SecureStorageLocalDataSourceFactory : Function2<Scope, DefinitionParameters, SecureStorageLocalDataSource> {
	override fun invoke(scope: Scope, params: DefinitionParameters): SecureStorageLocalDataSource = SecureStorageDataSource(
		scope.get<Context>(
			Context::class,
			null,
			null))
}
