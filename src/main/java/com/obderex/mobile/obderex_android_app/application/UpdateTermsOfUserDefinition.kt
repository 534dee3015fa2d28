/*
 * Builds an UpdateTermsOfUser use case over the scope's UserRepository, the same repository type
 * IsActivatedUser resolves; definition parameters are ignored, so none need be supplied.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.UpdateTermsOfUser

internal object UpdateTermsOfUserDefinition : Function2<Scope, DefinitionParameters, UpdateTermsOfUser> {
    override fun invoke(scope: Scope, it: DefinitionParameters) = UpdateTermsOfUser(scope.get(UserRepository::class, null, null) as UserRepository)
}
