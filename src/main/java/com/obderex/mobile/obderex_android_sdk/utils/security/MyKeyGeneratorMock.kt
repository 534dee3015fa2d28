/*
 * Builds a fixed RSA key pair from two embedded Base64 strings, then logs the public key and a JWT
 * made with the private key. generateMockKeys parses the private string as PKCS#8 and the public
 * string as X.509 through the two private helpers. It signs a token whose subject is ADR, then
 * logs the encoded public key and the token.
 */
package com.obderex.mobile.obderex_android_sdk.utils.security

import android.util.Base64
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import io.jsonwebtoken.Jwts
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

fun generateMockKeys(): Pair<PublicKey, PrivateKey> {
    val keyStringPrivate = "PRIVATE_KEY_PLACEHOLDER"

    val keyStringPublic = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnzyis1ZjfNB0bBgKFMSv\n" +
            "vkTtwlvBsaJq7S5wA+kzeVOVpVWwkWdVha4s38XM/pa/yr47av7+z3VTmvDRyAHc\n" +
            "aT92whREFpLv9cj5lTeJSibyr/Mrm/YtjCZVWgaOYIhwrXwKLqPr/11inWsAkfIy\n" +
            "tvHWTxZYEcXLgAXFuUuaS3uF9gEiNQwzGTU1v0FqkqTBr4B8nW3HCN47XUu0t8Y0\n" +
            "e+lf4s4OxQawWD79J9/5d3Ry0vbV3Am1FtGJiJvOwRsIfVChDpYStTcHTCMqtvWb\n" +
            "V6L11BWkpzGXSW4Hv43qa+GSYOD2QU68Mb59oSk2OB+BtOLpJofmbGEGgvmwyCI9\n" +
            "MwIDAQAB\n"

    val privateKey : PrivateKey? = getPrivateKey(keyStringPrivate)
    val publicKey : PublicKey? = getPublicKey(keyStringPublic)
    // Jwts picks the signing algorithm from the key's type and size.
    val jwtString = Jwts.builder().setSubject("ADR").signWith(privateKey).compact()
    val base64Encodedpublickey = Base64.encodeToString(publicKey!!.encoded, Base64.DEFAULT)
    myLog("KEYGENERATOR","public: " + base64Encodedpublickey)
    myLog("KEYGENERATOR", "token : " + jwtString)
    // A key that failed to parse comes back null from its helper, so this function throws rather
    // than returning a partial pair.
    return Pair(publicKey, privateKey!!)
}

// Parses a Base64-encoded PKCS#8 RSA private key, null on failure
private fun getPrivateKey(key: String): PrivateKey? {
    // Base64 decoding sits outside the try, so malformed text throws instead of yielding null.
    val encodedKey = Base64.decode(key, Base64.DEFAULT)
    val keySpec = PKCS8EncodedKeySpec(encodedKey)
    var result: PrivateKey? = null
    try {
        val factory = KeyFactory.getInstance("RSA")
        result = factory.generatePrivate(keySpec)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

// Parses a Base64-encoded X.509 RSA public key, null on failure
private fun getPublicKey(key: String): PublicKey? {
    // As in getPrivateKey, a Base64 error escapes the try; only key-spec parsing failures become
    // null.
    val encodedKey = Base64.decode(key, Base64.DEFAULT)
    val keySpec = X509EncodedKeySpec(encodedKey)
    var result: PublicKey? = null
    try {
        val factory = KeyFactory.getInstance("RSA")
        result = factory.generatePublic(keySpec)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}
