package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb

// Takes nothing from the scope; AppModule registers it as a single so every remote data source shares it.
internal object RemoteDbFactory : Function2<Scope, DefinitionParameters, ObderexRemoteDb> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ObderexRemoteDb = ObderexRemoteDb()
}
