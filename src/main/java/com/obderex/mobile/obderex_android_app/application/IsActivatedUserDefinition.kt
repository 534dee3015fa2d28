/*
 * Builds an IsActivatedUser use case over the scope's UserRepository, resolved by class with no
 * qualifier; the definition parameters are ignored, so callers pass none.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.IsActivatedUser

internal object IsActivatedUserDefinition : Function2<Scope, DefinitionParameters, IsActivatedUser> {
    override fun invoke(scope: Scope, it: DefinitionParameters) = IsActivatedUser(scope.get(UserRepository::class, null, null) as UserRepository)
}
