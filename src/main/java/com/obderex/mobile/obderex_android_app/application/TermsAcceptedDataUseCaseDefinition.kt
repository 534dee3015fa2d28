/*
 * Builds a TermsAcceptedDataUseCase around the SecureStorageRepository resolved from the scope by
 * class, without qualifier or parameters, the same lookup the ExistBioAppId and
 * ExistVerificationID definitions make.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase

internal object TermsAcceptedDataUseCaseDefinition : Function2<Scope, DefinitionParameters, TermsAcceptedDataUseCase> {
    override fun invoke(scope: Scope, it: DefinitionParameters) = TermsAcceptedDataUseCase(scope.get(SecureStorageRepository::class, null, null) as SecureStorageRepository)
}
