package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricPresenter
import app.mobile.client.core.presentation.biometric.BiometricService
import app.ui.contracts.client.PlaceClientView

/**
 * Builds a BiometricPresenter from BiometricService alone. Definition parameters are ignored, so
 * none need be supplied.
 */
internal object BiometricPresenterDefinition : Function2<j.b.b.l.a, j.b.b.i.a, PlaceClientView> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = BiometricPresenter(scope.g(BiometricService::class, null, null) as BiometricService)
}
