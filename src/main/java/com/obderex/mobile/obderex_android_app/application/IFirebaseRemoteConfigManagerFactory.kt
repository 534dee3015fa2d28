/*
 * Supplies IFirebaseRemoteConfigManager as a RemoteConfigManager built on the Context resolved
 * from the Koin scope, which is the Application registered in initDI. params is ignored.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import android.content.Context
import app.remoteconfig.RemoteConfigManager
import com.obderex.mobile.data.source.IFirebaseRemoteConfigManager

internal object IFirebaseRemoteConfigManagerFactory : Function2<Scope, DefinitionParameters, IFirebaseRemoteConfigManager> {
	override fun invoke(scope: Scope, params: DefinitionParameters): IFirebaseRemoteConfigManager = RemoteConfigManager(
		scope.get<Context>(Context::class,
			null,
			null)
	)
}
