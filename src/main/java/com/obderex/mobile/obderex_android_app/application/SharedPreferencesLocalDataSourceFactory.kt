package com.obderex.mobile.obderex_android_app.application

import android.content.Context
import d.a.a.a.f.locale.PreferencesLocalDataSource
import com.obderex.mobile.data.source.SharedPreferencesLocalDataSource

/**
 * The SharedPreferencesLocalDataSource type is backed by PreferencesLocalDataSource, which
 * receives only the Context taken from the scope.
 */
internal object SharedPreferencesLocalDataSourceFactory : Function2<j.b.b.l.a, j.b.b.i.a, SharedPreferencesLocalDataSource> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): SharedPreferencesLocalDataSource = PreferencesLocalDataSource(
		scope.g<Context>(
			Context::class,
			null,
			null))
}
