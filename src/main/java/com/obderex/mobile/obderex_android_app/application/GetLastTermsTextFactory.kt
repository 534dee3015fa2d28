/*
 * Koin definition function for GetLastTermsText. Its one dependency is resolved by type from the
 * requesting scope, and lookup parameters are ignored.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.GetLastTermsText
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Get last terms text definition.
 */
internal object GetLastTermsTextFactory : (Scope, DefinitionParameters) -> GetLastTermsText {
    override fun invoke(scope: Scope, holder: DefinitionParameters) = GetLastTermsText(scope.get())
}
