package com.obderex.mobile.obderex_android_app.managers.biometrics

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

/**
 * The fingerprint-bound key: an AES key in the Android key store that only opens after a
 * fingerprint, and that the system invalidates when the enrolled fingerprints change (the default
 * of setUserAuthenticationRequired). The splash checks the sensor and the key; the prompts of
 * [FingerprintDialogManager] unlock it. One per process (AppModule.kt).
 */
class BiometricCipherManager(private val context: Context) {

    companion object {
        private const val KEY_STORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "fingerprint_key"
    }

    private val fingerprintManager get() = context.getSystemService(FingerprintManager::class.java)

    fun isHardwareDetected() = fingerprintManager?.isHardwareDetected == true

    fun hasEnrolledFingerprints() = fingerprintManager?.hasEnrolledFingerprints() == true

    /** Replaces the key with one bound to the fingerprints enrolled now. */
    fun generateKey() {
        val spec = KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setUserAuthenticationRequired(true)
            .build()
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE).apply { init(spec) }.generateKey()
    }

    /** False when there is no key or the system invalidated it (a fingerprint added or removed). */
    fun isKeyValid() = try {
        key()?.let(::open) != null
    } catch (e: KeyPermanentlyInvalidatedException) {
        false
    }

    /**
     * The cipher a prompt unlocks, the key made on first use. Throws
     * KeyPermanentlyInvalidatedException while the key is invalid: nothing is confirmed with it
     * until the splash renews it.
     */
    fun cipher(): Cipher = open(key() ?: generateKey().let { key()!! })

    private fun key(): Key? = KeyStore.getInstance(KEY_STORE).apply { load(null) }.getKey(KEY_ALIAS, null)

    private fun open(key: Key) = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key) }
}
