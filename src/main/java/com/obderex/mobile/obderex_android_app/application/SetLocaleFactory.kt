/*
 * Koin definition function building SetLocale from one dependency, which is resolved by type in
 * the requesting scope. Lookup parameters are ignored.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.SetLocale
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Use case definition.
 */
internal object SetLocaleFactory : (Scope, DefinitionParameters) -> SetLocale {
    override fun invoke(scope: Scope, holder: DefinitionParameters) = SetLocale(scope.get())
}
