/*
 * Declares local key operations: generating key pairs, building a claim map and a JWT, reading a
 * subject from a token, and signing, encrypting and decrypting strings. Only generateJWT is
 * suspend. It receives both repositories as arguments instead of holding them, and its claims can
 * come from generateClaims. The crypto methods list java.security and javax.crypto checked
 * exceptions for Java callers.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.data.repository.SecureStorageRepository
import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SignatureException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface KeyLocalDataSource {

    /**
     * Returns a nullable KeyPair, while generateKeys always returns one.
     */
    fun generateKeysCipher(): KeyPair?

    fun generateKeys(): KeyPair

    /**
     * Both arguments default to null, and the map itself may be null.
     */
    fun generateClaims(notificationToken: String? = null, publicKey: PublicKey? = null): Map<String, String>?

    suspend fun generateJWT(
        secureStorageRepository: SecureStorageRepository,
        appManagerRepository: AppManagerRepository,
        claims: Map<String, String>? = null
    ): String

    /**
     * Both the token argument and the Long result may be null.
     */
    fun getSubject(token: String?): Long?

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class)
    fun sign(json: String?, privateKey: PrivateKey): String

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The key argument is a PrivateKey.
     */
    fun encrypt(data: String?, publicKey: PrivateKey): String

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(data: String?, publicKey: PrivateKey): String

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Takes a PublicKey, where decrypt takes a PrivateKey.
     */
    fun decryptPublic(data: String?, publicKey: PublicKey): String
}
