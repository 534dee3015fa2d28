/*
 * Koin definition body for IsRegistered: Koin passes the resolving scope, and invoke returns a
 * newly built use case.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.IsRegistered

// Built over UserRepository; parameters are ignored.
internal object IsRegisteredFactory : Function2<Scope, DefinitionParameters, IsRegistered> {
    /**
     * Throws from Koin if UserRepository cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IsRegistered = IsRegistered(scope.get<UserRepository>())
}
