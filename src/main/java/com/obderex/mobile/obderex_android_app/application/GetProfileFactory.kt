/*
 * Builds the GetProfile use case around the SecureStorageRepository in the Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.GetProfile

internal object GetProfileFactory : Function2<Scope, DefinitionParameters, GetProfile> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProfile {
        // The repository is resolved on each invoke, so a missing definition only shows up when
        // GetProfile is first requested.
        return GetProfile(scope.get<SecureStorageRepository>(SecureStorageRepository::class, null, null))
    }
}
