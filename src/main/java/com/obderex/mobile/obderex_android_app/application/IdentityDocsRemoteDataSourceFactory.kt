package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.IdentityDocumentDataSource
import com.obderex.mobile.data.source.IdentityDocsRemoteDataSource

internal object IdentityDocsRemoteDataSourceFactory :
    Function2<j.b.b.l.a, j.b.b.i.a, IdentityDocsRemoteDataSource> {

    /**
     * Returned as IdentityDocsRemoteDataSource so the binding for that interface yields an
     * IdentityDocumentDataSource; parameters goes unused and each call builds a new one.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): IdentityDocsRemoteDataSource {
        return IdentityDocumentDataSource(scope.g<ObderexRemoteDb>(ObderexRemoteDb::class, null, null))
    }
}
