// Stand-in for the Android key store ("AndroidKeyStore" provider), which Robolectric doesn't have:
// keeps the keys in memory for the process, a KeyStore and an AES KeyGenerator taking a
// KeyGenParameterSpec. No user authentication is enforced here; that is the prompt's (Robolectric's
// ShadowBiometricPrompt) part. Installed by the tests and the start: Security.addProvider(AndroidKeyStoreStandIn()).
package stubs.keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "in-memory stand-in for the Android key store") {

    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    companion object {
        internal val keys = Collections.synchronizedMap(mutableMapOf<String, Key>())
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Storing does nothing here, unlike Android, which throws UnsupportedOperationException.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    /** An AES key stored under the spec's alias, as the key store does. */
    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is required")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is required")
        /**
         * Only the spec's alias is read here; key size, purposes, block modes and authentication
         * settings are ignored, unlike Android, which applies them. Any other parameter type fails
         * with ClassCastException rather than InvalidAlgorithmParameterException.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
            random?.let { this.random = it }
        }

        override fun engineGenerateKey(): SecretKey {
            // The key is a plain 32-byte SecretKeySpec whose getEncoded returns its bytes, whereas
            // Android key store keys are not exportable.
            val key = SecretKeySpec(ByteArray(32).also(random::nextBytes), "AES")
            keys[alias ?: throw IllegalStateException("not initialised")] = key
            return key
        }
    }
}
