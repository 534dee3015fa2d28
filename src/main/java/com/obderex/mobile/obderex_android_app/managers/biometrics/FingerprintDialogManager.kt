package com.obderex.mobile.obderex_android_app.managers.biometrics

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.security.keystore.KeyPermanentlyInvalidatedException
import app.ui.dialogs.DialogManager
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricActivity
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The fingerprint confirmations of one screen ([activity]): the system prompt, which must unlock
 * the key of [BiometricCipherManager], and [BiometricActivity] for approving a client's operation.
 * Only a recognised fingerprint runs a success callback; anything else ends the prompt without it.
 */
class FingerprintDialogManager(private val activity: Activity, private val dialogManager: DialogManager) : KoinComponent {

    companion object {
        /** The request BiometricActivity is started with. */
        const val REQUEST_BIOMETRIC = 30
        /** The code a fingerprint that didn't match reports (the prompt's error codes start at 1). */
        const val AUTHENTICATION_FAILED = 0

        /**
         * The end of a [startBiometric]: RESULT_OK = approved and sent; RESULT_CANCELED = refused,
         * failed or timed out (BiometricResultHandler). Other requests are not ours.
         */
        fun handleResult(requestCode: Int, resultCode: Int, success: () -> Unit, error: () -> Unit, cancel: () -> Unit) {
            if (requestCode != REQUEST_BIOMETRIC) return
            when (resultCode) {
                Activity.RESULT_OK -> success()
                Activity.RESULT_CANCELED -> cancel()
                else -> error()
            }
        }

        fun handleActivityResult(requestCode: Int, resultCode: Int, onSuccess: () -> Unit, onError: () -> Unit, onCancel: () -> Unit) =
            handleResult(requestCode, resultCode, onSuccess, onError, onCancel)

        fun authenticate(requestCode: Int, resultCode: Int, onSuccess: () -> Unit, onError: () -> Unit, onCancel: () -> Unit) =
            handleResult(requestCode, resultCode, onSuccess, onError, onCancel)
    }

    private val cipherManager: BiometricCipherManager by inject()
    private var cancellation: CancellationSignal? = null

    /** Opens BiometricActivity showing [client]; it answers through [handleResult]. */
    fun startBiometric(client: Client, operation: String?) = activity.startActivityForResult(
        Intent(activity, BiometricActivity::class.java).putExtra("client", client).putExtra("operation", operation),
        REQUEST_BIOMETRIC)

    fun showFingerprintDialog(client: Client, message: String?) = startBiometric(client, message)

    /**
     * Asks for the fingerprint ([throwable] is the title the callers pass; none → the app's).
     * [onSuccess] on a recognised fingerprint; [onError] when a new enrolment invalidated the key
     * (the "fingerprint changed" dialog is shown); [onDismiss] with the code of anything else.
     */
    fun authenticate(throwable: String?, message: String?, onSuccess: () -> Unit, onError: () -> Unit, onDismiss: (Int) -> Unit) =
        prompt(throwable ?: activity.getString(R.string.title_fingerprint), message, onSuccess, onError, onDismiss)

    /** The prompt of BiometricActivity: an invalid key fails like a refused fingerprint. */
    fun showBiometricDialog(title: String, subtitle: String?, authenticatedAction: () -> Unit, failedAction: (Int) -> Unit) =
        prompt(title, subtitle, authenticatedAction, { failedAction(BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE) }, failedAction)

    /** Closes the prompt shown; its callbacks no longer run. */
    fun dismissBiometricDialog() {
        cancellation?.cancel()
        cancellation = null
    }

    private fun prompt(title: String, subtitle: String?, onAuthenticated: () -> Unit, onKeyInvalid: () -> Unit, onFailed: (Int) -> Unit) {
        dismissBiometricDialog()
        val cipher = try {
            cipherManager.cipher()
        } catch (e: KeyPermanentlyInvalidatedException) {
            dialogManager.showFingerprintChangedError()
            return onKeyInvalid()
        }
        val signal = CancellationSignal().also { cancellation = it }
        // One outcome per prompt, none after a dismiss; a wrong finger ends the prompt too.
        fun end(outcome: () -> Unit) {
            if (cancellation !== signal) return
            cancellation = null
            signal.cancel()
            outcome()
        }
        BiometricPrompt.Builder(activity).setTitle(title).setSubtitle(subtitle)
            .setNegativeButton(activity.getString(android.R.string.cancel), activity.mainExecutor) { _, _ ->
                end { onFailed(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) }
            }
            .build()
            .authenticate(BiometricPrompt.CryptoObject(cipher), signal, activity.mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = end(onAuthenticated)
                override fun onAuthenticationFailed() = end { onFailed(AUTHENTICATION_FAILED) }
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = end { onFailed(errorCode) }
            })
    }
}
