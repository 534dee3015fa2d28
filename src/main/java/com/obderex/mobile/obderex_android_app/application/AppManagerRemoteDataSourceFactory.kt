package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.AppManagerDataSource
import com.obderex.mobile.data.source.AppManagerRemoteDataSource

internal object AppManagerRemoteDataSourceFactory :
    Function2<j.b.b.l.a, j.b.b.i.a, AppManagerRemoteDataSource> {

    /**
     * parameters is ignored; each call constructs a new AppManagerDataSource around the
     * ObderexRemoteDb taken from scope, typed as the interface.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): AppManagerRemoteDataSource {
        return AppManagerDataSource(scope.g<ObderexRemoteDb>(ObderexRemoteDb::class, null, null))
    }
}
