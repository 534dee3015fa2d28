/*
 * Koin definition that creates a UserInfoBackUseCase from the current scope.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.UserInfoBackUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserInfoBackDefinition : Function2<Scope, DefinitionParameters, UserInfoBackUseCase> {

    /**
     * Its single argument is resolved by its constructor parameter type, failing if unregistered.
     */
    override fun invoke(scope: Scope, holder: DefinitionParameters) =
        UserInfoBackUseCase(scope.get())

}
