/*
 * Supplies the ClientProgressListener binding as a BiometricResultHandler that wraps the
 * BiometricActivity. Nothing is looked up in the scope, so the handler depends solely on the
 * activity the caller passes when requesting it.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricActivity
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricResultHandler
import app.ui.contracts.client.ClientProgressListener

internal object BiometricResultHandlerDefinition : Function2<Scope, DefinitionParameters, ClientProgressListener> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ClientProgressListener {
        // The activity is passed as the first definition parameter
        val activity = it.component1<BiometricActivity>()
        return BiometricResultHandler(activity)
    }
}
