/*
 * Koin definition that creates a CheckKineoxCredentials use case, resolving its single dependency
 * from the scope.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.CheckKineoxCredentials
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckKineoxCredentialsDefinition : Function2<Scope, DefinitionParameters, CheckKineoxCredentials> {

    /**
     * Koin resolves the argument by the constructor parameter's type and throws if no definition
     * matches.
     */
    override fun invoke(scope: Scope, holder: DefinitionParameters) =
        CheckKineoxCredentials(scope.get())
}
