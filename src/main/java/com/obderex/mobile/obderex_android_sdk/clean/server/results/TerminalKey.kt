package com.obderex.mobile.obderex_android_sdk.clean.server.results

/**
 * Class representing terminal's key
 */
data class TerminalKey (
    // Public key
    val publicKey: String? = null,
    // Algorithm
    val algorithm: String? = "RSA",
    // key size
    val keySize: Int = 2048
)
