package com.obderex.mobile.obderex_android_app.application

import android.content.Context
import app.remoteconfig.RemoteConfigManager
import com.obderex.mobile.data.source.IFirebaseRemoteConfigManager

/**
 * RemoteConfigManager is built only from the Context taken from the scope. Callers see it through
 * the IFirebaseRemoteConfigManager type.
 */
internal object IFirebaseRemoteConfigManagerFactory : Function2<j.b.b.l.a, j.b.b.i.a, IFirebaseRemoteConfigManager> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): IFirebaseRemoteConfigManager = RemoteConfigManager(
		scope.g<Context>(Context::class,
			null,
			null)
	)
}
