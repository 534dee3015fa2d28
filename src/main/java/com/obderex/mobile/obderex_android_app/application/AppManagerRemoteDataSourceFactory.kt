package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.AppManagerDataSource
import com.obderex.mobile.data.source.AppManagerRemoteDataSource

internal object AppManagerRemoteDataSourceFactory :
    Function2<Scope, DefinitionParameters, AppManagerRemoteDataSource> {

    /**
     * parameters is ignored; each call constructs a new AppManagerDataSource around the
     * ObderexRemoteDb taken from scope, typed as the interface.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppManagerRemoteDataSource {
        return AppManagerDataSource(scope.get<ObderexRemoteDb>(ObderexRemoteDb::class, null, null))
    }
}
