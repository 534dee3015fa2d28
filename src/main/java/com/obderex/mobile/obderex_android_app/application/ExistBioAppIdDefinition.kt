/*
 * Builds an ExistBioAppId use case around the SecureStorageRepository resolved from the scope with
 * no qualifier or parameters; the definition parameters passed in are ignored.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.ExistBioAppId

internal object ExistBioAppIdDefinition : Function2<Scope, DefinitionParameters, ExistBioAppId> {
    override fun invoke(scope: Scope, it: DefinitionParameters) = ExistBioAppId(scope.get(SecureStorageRepository::class, null, null) as SecureStorageRepository)
}
