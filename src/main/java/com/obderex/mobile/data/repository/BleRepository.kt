package com.obderex.mobile.data.repository

import com.obderex.mobile.data.source.BleLocalDataSource
import java.security.PrivateKey
import java.security.PublicKey

/**
 *
 *
-> **Repositorio de Bluetooth** es parte de la Capa de Data de nuestra aplicación.
La función de este repositorio es la de obtener los datos correspondientes de las fuentes correspondientes
 y luego brindar dichos datos a capa de negocios (Domain).
 *
 */

class BleRepository(private val bleDataSource: BleLocalDataSource) {

	fun getBLRPrivateKey() = bleDataSource.getPrivateKey()
	// The key sent in the first exchange with a device: the pair is made here when none is stored yet.
	fun getBLEPublicKeyByteArray(): ByteArray {
		bleDataSource.initialize()
		return bleDataSource.getPublicKey()
	}


	fun setBlePrKey(private: PrivateKey) {
		bleDataSource.setBlePrKey(private)
	}

	fun setBlePKey(public: PublicKey) {
		bleDataSource.setBlePKey(public)
	}

	fun blePrKey(): PrivateKey? =  bleDataSource.blePrKey()

	fun blePKey(): PublicKey? =  bleDataSource.blePKey()


	fun clearKeys(){
		bleDataSource.clearKeys()
	}

	fun encrypt(text: ByteArray, cert: String): ByteArray {
		// Every crypto call here runs initialize() first, so callers need no setup of their own.
		bleDataSource.initialize()

		return bleDataSource.encrypt(text, cert)
	}

	fun digitalSignature(code: ByteArray, cert: String) : ByteArray{
		bleDataSource.initialize()
		val sha256 = bleDataSource.sign(code)
		// The signature bytes are appended after code, never before, and the joined array is
		// encrypted as one block, so the receiver must split off the trailing signature after
		// decrypting.
		val resultByte = code+sha256
		return bleDataSource.encrypt(resultByte, cert)
	}

	fun decrypt(text: ByteArray): ByteArray {
		bleDataSource.initialize()
		return bleDataSource.decrypt(text)
	}

	fun testSHA256(text: ByteArray): ByteArray{
		bleDataSource.initialize()
		return bleDataSource.sign(text)
	}

	fun verify(sign: ByteArray, payload: ByteArray, cert: String): Boolean{
		bleDataSource.initialize()
		return bleDataSource.verify(sign, payload, cert)
	}

	fun encryptBioApp(cert: String): ByteArray {
		bleDataSource.initialize()
		return bleDataSource.encryptBioApp(cert)
	}

	fun digitalSignatureBioApp(cert: String) : ByteArray{
		bleDataSource.initialize()
		val signBioText= bleDataSource.signBioApp()
		// Same layout as digitalSignature: first then second of the pair, joined and encrypted
		// under cert.
		val resultByte = signBioText.first+signBioText.second
		return bleDataSource.encrypt(resultByte, cert)
	}

}
