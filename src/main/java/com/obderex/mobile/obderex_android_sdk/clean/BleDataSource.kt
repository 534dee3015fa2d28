/*
 * Adapts key storage and BleSecurityManager to BleLocalDataSource. Key reads, writes and clearing
 * go to SecureStorageDataSource. Encryption, decryption, signing and taking a key from a
 * certificate go to the security manager. The bio app id read from storage is the payload that
 * encryptBioApp and signBioApp work on.
 */
package com.obderex.mobile.obderex_android_sdk.clean

import com.obderex.mobile.obderex_android_sdk.utils.security.BleSecurityManager
import com.obderex.mobile.obderex_android_sdk.utils.toBase64
import com.obderex.mobile.data.source.BleLocalDataSource
import java.nio.charset.StandardCharsets
import java.security.PrivateKey
import java.security.PublicKey

class BleDataSource(private val secureStorageDataSource: SecureStorageDataSource, private val bleSecurityManager: BleSecurityManager): BleLocalDataSource {

    // Null while no pair is stored: BleSecurityManager.initialize() checks that to make one.
    override fun blePKey(): PublicKey? {
        return secureStorageDataSource.blePKey()
    }

    override fun blePrKey(): PrivateKey? {
        return secureStorageDataSource.blePrKey()
    }

    override fun clearKeys() {
        secureStorageDataSource.clearBleKeys()
    }

    override fun decrypt(text: ByteArray): ByteArray {
        return bleSecurityManager.decrypt(text)
    }

    /**
     * Every failure gives an empty array rather than an exception: no certificate, no key taken
     * from it, or a null result from the manager. Callers can see failure only as a zero length.
     */
    override fun encrypt(text: ByteArray, cert: String?): ByteArray {
        if (cert == null) return ByteArray(0)
        val key = bleSecurityManager.getKeyFromCertificate(cert)
        if (key != null) {
            bleSecurityManager.encrypt(text, key)?.let {
                return it
            } ?: return ByteArray(0)
        }
        return ByteArray(0)
    }

    /**
     * The stored id is UTF-8 encoded and passed through encrypt, so any failure there also comes
     * back as an empty array.
     */
    override fun encryptBioApp(cert: String): ByteArray {
        val id = secureStorageDataSource.getBioAppId()
        return encrypt(id.toByteArray(StandardCharsets.UTF_8), cert)
    }

    override fun exchangeKeys(): String {
        return ""
    }

    /**
     * Throws NullPointerException when no private key is stored. The key's Base64 text is read as
     * ASCII and re-encoded as UTF-8. Base64 uses only ASCII characters, so the result is that
     * text's bytes unchanged.
     */
    override fun getPrivateKey(): ByteArray {
        return secureStorageDataSource.blePrKey()?.toBase64()!!.let {
            val s = String(it.toByteArray(), StandardCharsets.US_ASCII)
            s.toByteArray(StandardCharsets.UTF_8)
        }
    }

    /**
     * Same conversion and null rule as getPrivateKey, applied to the public key.
     */
    override fun getPublicKey(): ByteArray {
        return secureStorageDataSource.blePKey()?.toBase64()!!.let {
            val s = String(it.toByteArray(), StandardCharsets.US_ASCII)
            s.toByteArray(StandardCharsets.UTF_8)
        }
    }

    override fun initialize() {
        bleSecurityManager.initialize()
    }

    override fun setBlePKey(publicKey: PublicKey) {
        secureStorageDataSource.setBlePKey(publicKey)
    }

    override fun setBlePrKey(privateKey: PrivateKey) {
        secureStorageDataSource.setBlePrKey(privateKey)
    }

    override fun sign(text: ByteArray): ByteArray {
        return bleSecurityManager.sign(text)
    }

    /**
     * Returns the exact signed bytes first and their signature second.
     */
    override fun signBioApp(): Pair<ByteArray, ByteArray> {
        val id = secureStorageDataSource.getBioAppId()
        val data = id.toByteArray(StandardCharsets.UTF_8)
        return Pair(data, sign(data))
    }

    /**
     * False without any check when the certificate is missing or yields no key.
     */
    override fun verify(data: ByteArray, payload: ByteArray, cert: String?): Boolean {
        return if (cert == null) { false }
        else {
            val key = bleSecurityManager.getKeyFromCertificate(cert)
            if (key != null) bleSecurityManager.verify(data, payload, key) else false }
    }
}
