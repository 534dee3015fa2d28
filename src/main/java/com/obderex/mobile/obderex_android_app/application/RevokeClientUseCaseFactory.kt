/*
 * Builds a RevokeClient by resolving its one constructor argument from the given Koin scope,
 * ignoring params.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.RevokeClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RevokeClientUseCaseFactory {

    operator fun invoke(scope: Scope, params: DefinitionParameters): RevokeClient =
        RevokeClient(scope.get())
}
