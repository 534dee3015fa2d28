/*
 * Describes a public key; the algorithm defaults to RSA and the size to 2048 bits.
 */
package com.obderex.mobile.domain.models

data class TerminalKey(
        val publicKey: String? = null,
        val algorithm: String? = "RSA",
        val keySize: Int = 2048)
