package com.obderex.mobile.obderex_android_app.application

import app.ui.contracts.client.ClientProgressListener
import app.ui.contracts.client.PlaceClientView
import j.b.b.e.e_2
import j.b.b.e.f_2

/**
 * Adds two entries. PlaceClientView is built by BiometricPresenterDefinition, and
 * ClientProgressListener by BiometricResultHandlerDefinition, which needs an activity parameter.
 */
internal object BiometricModuleDefinition : Function1<j.b.c.b_2, Unit> {
    // Each entry is saved as a single definition in the module's root scope
    override fun invoke(module: j.b.c.b_2) {
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, PlaceClientView::class, null, BiometricPresenterDefinition, e_2.Single, emptyList(), f_2(false, false))) }
        module.a().let { scope -> scope.g(j.b.b.e.a(scope, ClientProgressListener::class, null, BiometricResultHandlerDefinition, e_2.Single, emptyList(), f_2(false, false))) }
    }
}
