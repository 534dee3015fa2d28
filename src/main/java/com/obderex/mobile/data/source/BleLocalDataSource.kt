/*
 * Declares local BLE key handling: raw key bytes, key setup and exchange, signature checks,
 * encrypting, decrypting and signing, plus getters and setters for the BLE key pair. No method is
 * suspend.
 */
package com.obderex.mobile.data.source

import java.security.PrivateKey
import java.security.PublicKey

interface BleLocalDataSource {

    fun getPublicKey(): ByteArray
    fun getPrivateKey(): ByteArray
    fun initialize()
    fun exchangeKeys(): String
    fun verify(data: ByteArray, signature: ByteArray, key: String?): Boolean
    fun clearKeys()
    /** Null until BleSecurityManager.initialize() has stored a pair. */
    fun blePrKey() : PrivateKey?
    fun blePKey() : PublicKey?
    fun setBlePrKey(key : PrivateKey)
    fun setBlePKey(key : PublicKey)

    fun encryptBioApp(bioApp : String) : ByteArray

    fun signBioApp() : Pair<ByteArray, ByteArray>

    /**
     * blePublic is nullable, like the key argument of verify.
     */
    fun encrypt(data: ByteArray, blePublic: String?): ByteArray

    fun decrypt(data: ByteArray): ByteArray

    fun sign(data: ByteArray): ByteArray
}
