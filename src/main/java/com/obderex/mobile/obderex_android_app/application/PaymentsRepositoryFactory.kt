/*
 * Koin definition body for PaymentsRepository; invoke resolves its three collaborators from the
 * calling scope and builds a new repository each time.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.PaymentsRepository
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.data.source.KeyLocalDataSource
import com.obderex.mobile.data.source.PaymentsRemoteDataSource

// The three arguments in constructor order: remote source, secure storage, keys.
internal object PaymentsRepositoryFactory : Function2<Scope, DefinitionParameters, PaymentsRepository> {
    /**
     * The lookups run left to right; if any type is not registered, Koin throws before the
     * repository is constructed.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentsRepository =
        PaymentsRepository(scope.get<PaymentsRemoteDataSource>(), scope.get<SecureStorageRepository>(), scope.get<KeyLocalDataSource>())
}
