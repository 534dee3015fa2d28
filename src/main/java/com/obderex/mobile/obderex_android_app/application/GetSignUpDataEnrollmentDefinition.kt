/*
 * Gives Koin a GetSignUpData use case, backed by the SecureStorageRepository that the requesting
 * scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.GetSignUpData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetSignUpDataEnrollmentDefinition : (Scope, DefinitionParameters) -> GetSignUpData {
    /**
     * The definition parameters are unused, and a missing SecureStorageRepository registration
     * makes this call fail.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        GetSignUpData(
            scope.get<SecureStorageRepository>()
        )
}
