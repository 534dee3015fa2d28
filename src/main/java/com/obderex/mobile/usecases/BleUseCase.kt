/*
 * Gives access to the BLE repository's encryption, signing, verification and key clearing, passing
 * each call straight through. decryptAndVerify chains three steps: it decrypts the data, splits
 * the plaintext into payload and signature with BleResponse.extractInfoFromResponseRSA, and
 * verifies that signature against the payload using the given cert.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.BleRepository
import com.obderex.mobile.domain.models.BleResponse

class BleUseCase(
    private val bleRepository: BleRepository
) {
    fun encrypt(text: ByteArray, cert: String): ByteArray = bleRepository.encrypt(text, cert)

    fun digitalSignature(code: ByteArray,cert:String): ByteArray = bleRepository.digitalSignature(code, cert)

    fun getBLEPublicKeyByteArray(): ByteArray? = bleRepository.getBLEPublicKeyByteArray()

    fun encryptBioApp(cert: String) = bleRepository.encryptBioApp(cert)

    fun digitalSignatureBioApp(cert: String) = bleRepository.digitalSignatureBioApp(cert)

    fun decrypt(text: ByteArray) = bleRepository.decrypt(text)

    /**
     * sign goes to the repository's testSHA256; the repository has no sign method.
     */
    fun sign(text: ByteArray): ByteArray = bleRepository.testSHA256(text)

    fun verify(sign: ByteArray, payload: ByteArray,cert:String): Boolean = bleRepository.verify(sign, payload,cert)

    fun clearKeys() = bleRepository.clearKeys()

    fun decryptAndVerify(result: ByteArray,cert:String): Pair<ByteArray, Boolean> {
        val byeArrays = decrypt(result)
        val payloadVsSign = BleResponse.extractInfoFromResponseRSA(byeArrays, 4)
        val payload = payloadVsSign.first
        // The payload is returned even when verification fails, so callers must check the Boolean
        // before trusting it.
        return payload to verify(payloadVsSign.second, payload , cert)
    }
}
