package com.obderex.mobile.obderex_android_app.application

import org.koin.dsl.ScopeDSL
import app.ui.contracts.client.ClientProgressListener
import app.ui.contracts.client.PlaceClientView

/**
 * Adds two entries. PlaceClientView is built by BiometricPresenterDefinition, and
 * ClientProgressListener by BiometricResultHandlerDefinition, which needs an activity parameter.
 */
internal object BiometricModuleDefinition : Function1<ScopeDSL, Unit> {
    // Each entry is saved as a single definition in the module's root scope
    override fun invoke(module: ScopeDSL) {
        module.scoped<PlaceClientView>(definition = BiometricPresenterDefinition)
        module.scoped<ClientProgressListener>(definition = BiometricResultHandlerDefinition)
    }
}
