/*
 * Koin definition body producing the GetEnrollmentFinished use case over the scope's
 * SharedPreferencesRepository.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetEnrollmentFinished

// Reads the enrollment-finished flag from shared preferences; parameters are ignored.
internal object GetEnrollmentFinishedFactory : Function2<Scope, DefinitionParameters, GetEnrollmentFinished> {
    /**
     * Each call constructs a new use case; the repository comes from scope.get, which fails the
     * resolution if it is not registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetEnrollmentFinished = GetEnrollmentFinished(scope.get<SharedPreferencesRepository>())
}
