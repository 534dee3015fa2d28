/*
 * Koin definition that builds an AreLastTermsAccepted use case from the current scope.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.AreLastTermsAccepted
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AreLastTermsAcceptedDefinition: Function2<Scope, DefinitionParameters, AreLastTermsAccepted> {

    /**
     * The argument's type comes from the constructor parameter, and Koin throws if nothing is
     * registered for it.
     */
    override fun invoke(scope: Scope, holder: DefinitionParameters) =
        AreLastTermsAccepted(scope.get())

}
