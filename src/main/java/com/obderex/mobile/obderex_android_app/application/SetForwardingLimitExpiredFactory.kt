/*
 * Koin definition function creating SetForwardingLimitExpired. Its one dependency comes by type
 * from the calling scope, and parameters go unused.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.SetForwardingLimitExpired
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetForwardingLimitExpiredFactory : (Scope, DefinitionParameters) -> SetForwardingLimitExpired {
    override fun invoke(scope: Scope, holder: DefinitionParameters) = SetForwardingLimitExpired(scope.get())
}
