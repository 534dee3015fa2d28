/*
 * Builds an ExistVerificationID use case from the scope's SecureStorageRepository, looked up by
 * class with no qualifier or parameters; any definition parameters supplied are ignored.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.ExistVerificationID

internal object ExistVerificationIDDefinition : Function2<Scope, DefinitionParameters, ExistVerificationID> {
    override fun invoke(scope: Scope, it: DefinitionParameters) = ExistVerificationID(scope.get(SecureStorageRepository::class, null, null) as SecureStorageRepository)
}
