/*
 * Koin definition body for ClearVerificationID; each invoke builds a new use case around whatever
 * SecureStorageRepository the calling scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.ClearVerificationID

// The verification id lives in secure storage; parameters are ignored.
internal object ClearVerificationIdFactory : Function2<Scope, DefinitionParameters, ClearVerificationID> {
    /**
     * Resolution happens at invoke time, so SecureStorageRepository must be registered before this
     * is first requested.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearVerificationID = ClearVerificationID(scope.get<SecureStorageRepository>())
}
