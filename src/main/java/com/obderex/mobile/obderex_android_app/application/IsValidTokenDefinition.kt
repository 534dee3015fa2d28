/*
 * Koin definition that creates an IsValidToken use case from the current scope.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.IsValidToken
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsValidTokenDefinition  : Function2<Scope, DefinitionParameters, IsValidToken> {
    /**
     * The single argument is resolved by its constructor parameter type.
     */
    override fun invoke(scope: Scope, holder: DefinitionParameters) =
        IsValidToken(scope.get())

}
