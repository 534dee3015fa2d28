/*
 * Supplies the RSA primitives and JWT handling behind KeyLocalDataSource: RSA/ECB/PKCS1 ciphers
 * over Base64 text, SHA256withRSA signatures, key pair generation and short-lived signed tokens.
 * generateJWT builds a token whose subject is the stored bio app id. It signs the token with the
 * stored private key and makes it valid ten seconds either side of the time from
 * AppManagerRepository. getSubject reads a token's subject back as a number through
 * MySigningKeyResolver, which captures the subject while the token is parsed.
 */
package com.obderex.mobile.obderex_android_sdk.clean

import android.util.Base64
import com.obderex.mobile.obderex_android_sdk.utils.toBase64
import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.data.source.KeyLocalDataSource
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Header
import io.jsonwebtoken.JwsHeader
import io.jsonwebtoken.Jwt
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.SigningKeyResolverAdapter
import io.jsonwebtoken.security.Keys
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.crypto.Cipher

class MyKeyGenerator: KeyLocalDataSource {

    private fun calendarUTC(): Calendar {
        val timeZone = TimeZone.getTimeZone("UTC")
        return Calendar.getInstance(timeZone)
    }

    /**
     * The argument is treated as seconds and multiplied by 1000, so 1,700,000,000 becomes
     * 1,700,000,000,000 ms on the UTC calendar.
     */
    private fun getCurrentTime(milliseconds: Long): Date {
        val calendar = calendarUTC()
        calendar.timeInMillis = milliseconds * 1000
        return calendar.time
    }

    private fun getExpirationDate(seconds: Int, currentTime: Date): Date {
        val calendar = calendarUTC()
        calendar.time = currentTime
        calendar.add(Calendar.SECOND, seconds)
        return calendar.time
    }

    private fun getMySigningKeyResolver(): MySigningKeyResolver {
        return MySigningKeyResolver()
    }

    private fun getNotBefore(seconds: Int, currentTime: Date): Date {
        val calendar = calendarUTC()
        calendar.time = currentTime
        calendar.add(Calendar.SECOND, -seconds)
        return calendar.time
    }

    /**
     * The subject must be Base64 of a decimal number, so text that decodes to "123" gives 123.
     * Null, bad Base64 or a non-numeric result all end in the catch and give null.
     */
    private fun subjectToLong(subject: String?): Long? {
        return try {
            val segments = String(Base64.decode(subject, Base64.DEFAULT))
            segments.toLong()
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Expects Base64 without line breaks, and the plaintext bytes become a String in the platform
     * default charset. Null or empty input returns an empty string without creating a cipher.
     */
    override fun decrypt(text: String?, key: PrivateKey): String {
        if (text.isNullOrEmpty()) return ""
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)))
    }

    /**
     * Reverses encrypt: text encrypted with a private key is recovered here with the matching
     * public key.
     */
    override fun decryptPublic(text: String?, key: PublicKey): String {
        if (text.isNullOrEmpty()) return ""
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)))
    }

    override fun encrypt(text: String?, key: PrivateKey): String {
        if (text.isNullOrEmpty()) return ""
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * operationId takes precedence when both are given. ("op1", key) gives only operationId,
     * (null, key) gives the key's Base64 under publicKey, and (null, null) gives null.
     */
    override fun generateClaims(operationId: String?, publicKey: PublicKey?): Map<String, String>? {
        val pkey = publicKey?.toBase64() ?: ""
        return if (operationId != null) {
            mapOf("operationId" to operationId)
        } else if (publicKey != null) {
            mapOf("publicKey" to pkey)
        } else {
            null
        }
    }

    /**
     * Extra claims are set first because setClaims replaces the whole claim set, and the subject
     * and times added afterwards sit on top of it. With a current time of 1,000 s, nbf is 990 s
     * and exp is 1,010 s. Any exception yields an empty string.
     */
    override suspend fun generateJWT(secureStorageRepository: SecureStorageRepository, appManagerRepository: AppManagerRepository, extraClaims: Map<String, String>?): String {
        return try {
            val currTime = getCurrentTime(appManagerRepository.getCurrentTime())
            val expTime = getExpirationDate(10, currTime)
            val notBefore = getNotBefore(10, currTime)
            val jwtBuilder = Jwts.builder()
            extraClaims?.let { jwtBuilder.setClaims(it) }
            jwtBuilder.setSubject(secureStorageRepository.getBioAppId())
                .setIssuedAt(currTime)
                .setExpiration(expTime)
                .setNotBefore(notBefore)
            val prkey = secureStorageRepository.getPrkey()
            jwtBuilder.signWith(prkey).compact()
        } catch (e: Exception) {
            ""
        }
    }

    override fun generateKeys(): KeyPair {
        // Generate the asymmetric keys.
        return Keys.keyPairFor(SignatureAlgorithm.RS256)
    }

    /**
     * Returns a 2048-bit RSA pair, or null if RSA is unavailable or generation fails.
     */
    override fun generateKeysCipher(): KeyPair? {
        val keyPairGenerator: KeyPairGenerator = try {
            KeyPairGenerator.getInstance("RSA")
        } catch (e: GeneralSecurityException) {
            return null
        }


        keyPairGenerator.initialize(2048);
        return try {
            keyPairGenerator.generateKeyPair()
        } catch (e: GeneralSecurityException) {
            null
        }
    }

    /**
     * Returns null for a null token, a non-numeric subject, or any parse failure other than a
     * SecurityException.
     */
    override fun getSubject(token: String?): Long? {
        val mySigningKeyResolver = getMySigningKeyResolver()
        return if (token == null) {
            null
        } else {
            return try {
                val jwt: Jwt<Header<*>, Claims> = Jwts.parser()
                    .setSigningKeyResolver(mySigningKeyResolver)
                    .parseClaimsJwt(token)
                subjectToLong(jwt.body.subject)
            } catch (e: Exception) {
                // The resolver records the subject before the signature check, so it is still available when that check fails.
                if (e is io.jsonwebtoken.security.SecurityException) {
                    subjectToLong(mySigningKeyResolver.getSubject())
                } else null
            }
        }
    }

    /**
     * Signs the bytes of text and returns the signature as Base64 without line breaks. Empty or
     * null text returns an empty string.
     */
    override fun sign(text: String?, key: PrivateKey): String {
        if (text.isNullOrEmpty()) return ""
        val signedData = Signature.getInstance("SHA256withRSA")
        signedData.initSign(key)
        signedData.update(text.toByteArray())
        return Base64.encodeToString(signedData.sign(), Base64.NO_WRAP)
    }

    /**
     * Holds the subject of the last token it resolved a key for. getSubject creates a new instance
     * on each call, so a subject never carries over between those calls.
     */
    class MySigningKeyResolver : SigningKeyResolverAdapter() {
        private var subject: String? = null

        /**
         * keyId is not used, and each call returns a newly generated RS256 pair.
         */
        private fun lookupVerificationKey(keyId: String?): KeyPair {
            val keyPair = Keys.keyPairFor(SignatureAlgorithm.RS256)
            return keyPair
        }

        /**
         * The subject is stored as a side effect of key lookup, before the key is returned to the
         * parser.
         */
        override fun resolveSigningKey(jwsHeader: JwsHeader<*>, claims: Claims): Key {
            val keyId = jwsHeader.keyId
            subject = claims.subject
            return lookupVerificationKey(keyId).public
        }

        fun getSubject(): String? {
            return subject
        }

        fun setSubject(subject: String?) {
            this.subject = subject
        }
    }
}
