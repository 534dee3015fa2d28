package com.obderex.mobile.obderex_android_app.data.models.uiModels

import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client

/**
 * Routes a view model's biometric event to the screen: a prompt for the client, the outcome
 * callbacks, or the library error dialog. A null event (no value yet) does nothing.
 */
fun biometricHandler(
    biometric: Biometric?,
    showError: (AbstractResponse) -> Unit,
    startBiometric: (Client, String?) -> Unit,
    onSuccess: () -> Unit,
    onError: () -> Unit
) {
    when (biometric) {
        is Biometric.ShowDialog -> startBiometric(biometric.client, biometric.message)
        Biometric.DialogSuccess -> onSuccess()
        Biometric.BiometricError -> onError()
        is Biometric.LibraryError -> showError(biometric.abstractResponse)
        null -> Unit
    }
}

@JvmName("handleBiometric")
fun Biometric?.biometricHandler(
    showError: (AbstractResponse) -> Unit,
    startBiometric: (Client, String?) -> Unit,
    onSuccess: () -> Unit,
    onError: () -> Unit
) = biometricHandler(this, showError, startBiometric, onSuccess, onError)
