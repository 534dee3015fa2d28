/*
 * Builds the SetProfile use case around the SecureStorageRepository resolved from the Koin scope.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.SetProfile

internal object SetProfileFactory : Function2<Scope, DefinitionParameters, SetProfile> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetProfile {
        // Uses the same repository type as GetProfileFactory, with parameters ignored and no
        // qualifier.
        return SetProfile(scope.get<SecureStorageRepository>(SecureStorageRepository::class, null, null))
    }
}
