/*
 * Koin definition that creates a RefreshToken use case from the current scope.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.RefreshToken
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RefreshTokenDefinition: Function2<Scope, DefinitionParameters, RefreshToken> {

    /**
     * The single argument is resolved by its constructor parameter type.
     */
    override fun invoke(scope: Scope, holder: DefinitionParameters) =
        RefreshToken(scope.get())

}
