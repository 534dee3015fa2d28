/*
 * Koin definition that creates an UpdateUser use case from the current scope.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.UpdateUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateUserDefinition: Function2<Scope, DefinitionParameters, UpdateUser> {

    /**
     * The single argument is resolved by its constructor parameter type.
     */
    override fun invoke(scope: Scope, holder: DefinitionParameters) =
        UpdateUser(scope.get())

}
