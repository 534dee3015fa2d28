/*
 * Supplies IdentityDocsRemoteDataSource by building an IdentityDocumentDataSource on the scope's
 * ObderexRemoteDb. RemoteDataSourcesModule registers it as a factory, so each injection gets a
 * fresh instance.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.dataSources.IdentityDocumentDataSource
import com.obderex.mobile.data.source.IdentityDocsRemoteDataSource

internal object IdentityDocsRemoteDataSourceFactory :
    Function2<Scope, DefinitionParameters, IdentityDocsRemoteDataSource> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): IdentityDocsRemoteDataSource {
        // Callers see only the interface type.
        return IdentityDocumentDataSource(scope.get<ObderexRemoteDb>(ObderexRemoteDb::class, null, null))
    }
}
