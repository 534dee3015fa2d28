/*
 * Gives Koin a ClearVerificationID use case, built on the SecureStorageRepository that the
 * requesting scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.ClearVerificationID
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClearVerificationIDDefinition : (Scope, DefinitionParameters) -> ClearVerificationID {
    /**
     * The parameters holder is never read, so callers need pass nothing; a missing
     * SecureStorageRepository registration fails here.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        ClearVerificationID(
            scope.get<SecureStorageRepository>()
        )
}
