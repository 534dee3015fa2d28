/*
 * Koin definition body for CancelDisposable: Koin calls invoke with the resolving scope, and each
 * call constructs a fresh instance.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.CancelDisposable

// Built over UserRepository; parameters are ignored.
internal object CancelDisposableFactory : Function2<Scope, DefinitionParameters, CancelDisposable> {
    /**
     * Fails with Koin's missing-definition error when no UserRepository can be resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CancelDisposable = CancelDisposable(scope.get<UserRepository>())
}
