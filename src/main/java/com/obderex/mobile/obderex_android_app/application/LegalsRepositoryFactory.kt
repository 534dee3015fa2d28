/*
 * Koin definition body that wraps the resolved LegalsRemoteDataSource in a new LegalsRepository on
 * every invoke.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.LegalsRepository
import com.obderex.mobile.data.source.LegalsRemoteDataSource

// Built over the legal server's data source; parameters are ignored.
internal object LegalsRepositoryFactory : Function2<Scope, DefinitionParameters, LegalsRepository> {
    /**
     * A missing LegalsRemoteDataSource definition makes this lookup, and so the repository
     * request, fail.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LegalsRepository = LegalsRepository(scope.get<LegalsRemoteDataSource>())
}
