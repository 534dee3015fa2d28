package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase

/**
 * Acceptance data goes through SecureStorageRepository, while SetIsTermsAcceptedLocal uses
 * SharedPreferencesRepository.
 */
internal object TermsAcceptedDataUseCaseDefinition : Function2<j.b.b.l.a, j.b.b.i.a, TermsAcceptedDataUseCase> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = TermsAcceptedDataUseCase(scope.g(SecureStorageRepository::class, null, null) as SecureStorageRepository)
}
