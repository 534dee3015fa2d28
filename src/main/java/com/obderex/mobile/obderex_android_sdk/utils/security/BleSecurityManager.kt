/*
 * Performs RSA encryption, decryption, signing and verification, keeping its own key pair in
 * BleRepository. initialize must run before decrypt or sign: it creates and stores a 2048-bit pair
 * when either key is missing, and both of those methods read the stored private key. encrypt uses
 * whatever public key is passed in, such as one returned by getKeyFromCertificate. verify checks a
 * SHA256withRSA signature against a given public key. Long inputs are cut into cipher-block-sized
 * chunks, which are processed one at a time and then joined.
 */
package com.obderex.mobile.obderex_android_sdk.utils.security

import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.obderex_android_sdk.utils.toBase64BLE
import com.obderex.mobile.data.repository.BleRepository
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.Signature
import java.security.cert.CertificateFactory
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream

class BleSecurityManager(
    private val bleRepository: BleRepository
) {
    companion object {
        const val RSA_CIPHER = "RSA/NONE/PKCS1Padding"
    }

    fun decrypt(data: ByteArray): ByteArray {
        var data = data
        val decryptCipher = Cipher.getInstance(RSA_CIPHER)
        decryptCipher.init(Cipher.DECRYPT_MODE, bleRepository.blePrKey())

        var decrypted = ByteArray(0)

        // Only full block-sized chunks are decrypted here, each on its own. With a block size of
        // 256, a 600-byte input gives two loop chunks and leaves an 88-byte remainder.
        while (data.size > decryptCipher.blockSize) {
            val chunk = data.copyOfRange(0, decryptCipher.blockSize)
            val decryptedCh = decryptCipher.doFinal(chunk)
            decrypted = decrypted + decryptedCh

            data = data.copyOfRange(decryptCipher.blockSize, data.size)
        }

        // The remainder, at most one block, is decrypted here. An input of exactly one block skips
        // the loop and arrives here whole.
        val decryptedCh = decryptCipher.doFinal(data)
        decrypted = decrypted + decryptedCh

        return decrypted
    }

    fun encrypt(bytes: ByteArray, publicKey: PublicKey): ByteArray {
        var bytes = bytes
        var output = ByteArray(0)
        val encryptCipher = Cipher.getInstance(RSA_CIPHER)
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey)

        val t = ByteArrayOutputStream()
        // Each chunk goes through a fresh CipherOutputStream over the shared buffer t. So t
        // collects every encrypted chunk in order, and output is reset to the full contents of t
        // after each one.
        while (bytes.size > encryptCipher.blockSize) {
            val chunk = bytes.copyOfRange(0, encryptCipher.blockSize)

            val t1 = CipherOutputStream(t, encryptCipher)
            t1.write(chunk)
            t1.close()
            output = t.toByteArray()

            bytes = bytes.copyOfRange(encryptCipher.blockSize, bytes.size)
        }
        // Empty input skips both steps and returns an empty array.
        if (bytes.isNotEmpty()) {
            val t1 = CipherOutputStream(t, encryptCipher)
            t1.write(bytes)
            t1.close()

            output = t.toByteArray()
        }

        return output
    }

    /**
     * Returns null when the platform cannot provide or set up an RSA generator.
     */
    internal fun generateKeys(): KeyPair? {
        return try {
            val keyGen = KeyPairGenerator.getInstance("RSA")
            keyGen.initialize(2048)
            keyGen.generateKeyPair()
        } catch (e: GeneralSecurityException) {
            null
        }
    }

    /**
     * Parses the certificate text as UTF-8 bytes, and any parse failure returns null. An
     * unavailable X.509 factory still throws, because that call sits outside the try.
     */
    fun getKeyFromCertificate(cert: String): PublicKey? {
        val cf = CertificateFactory.getInstance("X.509")
        var pk: PublicKey? = null
        try {
            val c = cf.generateCertificate(ByteArrayInputStream(cert.toByteArray(StandardCharsets.UTF_8)))
            pk = c.publicKey
        }catch (e: Exception){}
        return pk
    }

    fun initialize(){
        val pk = bleRepository.blePrKey()
        val pkb = bleRepository.blePKey()
        // generate a new key pair only when none is stored yet
        if (pk == null || pkb == null) {
            generateKeys()?.let {
                bleRepository.setBlePrKey(it.private)
                bleRepository.setBlePKey(it.public)
            }
        }
    }

    fun sign(data: ByteArray): ByteArray{
        val pk = bleRepository.blePrKey()
        val pkb = bleRepository.blePKey()
        // Logs the stored public key in Base64 on every call; this plays no part in the signature.
        myLog("BLEPUBLIC",pkb?.toBase64BLE())

        val sign = Signature.getInstance("SHA256withRSA")
        sign.initSign(pk)
        sign.update(data)
        return sign.sign()
    }

    /**
     * data is the signature and payload is the signed content. Returns true only when the
     * signature matches under publicKey.
     */
    fun verify(data: ByteArray, payload: ByteArray, publicKey: PublicKey): Boolean{
        val sign = Signature.getInstance("SHA256withRSA")
        sign.initVerify(publicKey)
        sign.update(payload)
        return sign.verify(data)
    }
}
