/*
 * Supplies SharedPreferencesLocalDataSource by wrapping the scope's Context in
 * PreferencesLocalDataSource. params is ignored, and resolution fails if no Context is registered.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import android.content.Context
import d.a.a.a.f.locale.PreferencesLocalDataSource
import com.obderex.mobile.data.source.SharedPreferencesLocalDataSource

internal object SharedPreferencesLocalDataSourceFactory : Function2<Scope, DefinitionParameters, SharedPreferencesLocalDataSource> {
	override fun invoke(scope: Scope, params: DefinitionParameters): SharedPreferencesLocalDataSource = PreferencesLocalDataSource(
		scope.get<Context>(
			Context::class,
			null,
			null))
}
