/*
 * Koin definition function creating IsActivatedUser. Its single constructor argument is resolved
 * by type from the scope in which the use case is requested.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.IsActivatedUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Is activated user use case definition.
 */
internal object IsActivatedUserFactory : (Scope, DefinitionParameters) -> IsActivatedUser {
    override fun invoke(scope: Scope, holder: DefinitionParameters): IsActivatedUser = IsActivatedUser(scope.get())
}
