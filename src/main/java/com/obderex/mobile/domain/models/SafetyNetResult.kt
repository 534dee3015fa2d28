/*
 * Holds the fields of a SafetyNet attestation result; each defaults to null, so absent fields stay
 * unset.
 */
package com.obderex.mobile.domain.models

data class SafetyNetResult(
        val timestampMs: Long? = null,
        val nonce: String? = null,
        val apkPackageName: String? = null,
        val apkCertificateDigestSha256: List<String>? = null,
        val ctsProfileMatch: Boolean? = null,
        val basicIntegrity: Boolean? = null)
