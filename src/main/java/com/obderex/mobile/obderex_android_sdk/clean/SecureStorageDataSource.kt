/*
 * Keeps the SDK's local state in one named SharedPreferences file through SharedPreferenceHelper:
 * identifiers, the profile, token and sign-up data, terms data and several RSA keys. Plain strings
 * are stored as they are, objects go through toJson and come back through fromJson, and keys are
 * stored as Base64 of their encoded bytes and rebuilt with KeyFactory. Each value has its own key
 * constant, and getters and setters on the same constant form pairs. Nothing is cached, so every
 * call reads or writes the preference file directly. The clear and delete methods remove keys,
 * except clearLocalProfile, which writes the default profile back.
 */
package com.obderex.mobile.obderex_android_sdk.clean

import android.content.Context
import android.util.Base64

import com.obderex.mobile.obderex_android_sdk.clean.server.fromJson
import com.obderex.mobile.obderex_android_sdk.clean.server.toJson
import com.obderex.mobile.data.repository.validators.SecureServiceValidator
import com.obderex.mobile.data.source.SecureStorageLocalDataSource
import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.LocalProfile
import com.obderex.mobile.domain.models.SafetyNetResult
import com.obderex.mobile.domain.models.SignUpData
import com.obderex.mobile.domain.models.TermsAcceptedData
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.models.payments.KineoxCredentials

import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecureStorageDataSource(private val context: Context) : SecureStorageLocalDataSource {

    companion object{

        /**
         * Every read and write in this class passes this file name, so all the keys below share
         * one preference file.
         */
        private const val SHARED_PREFERENCE_NAME = "obderex"
        private const val BIOAPPID_KEY = "bioAppId"
        private const val PROFILE = "profile"
        private const val SAFETYNET_RESULT = "safetyNetResult"
        private const val PR_KEY = "prkey"
        private const val BLE_PR_KEY = "bleprkey"
        private const val BLE_P_KEY = "pkey"
        private const val VERIFICATION_ID_KEY = "verificationId"
        private const val TOKEN_RESPONSE_KEY = "tokenResponse"
        private const val SIGN_UP_DATA_KEY = "signUpData"
        private const val TERMS_ACCEPTED_DATA_KEY = "termsAcceptedData"
        /**
         * The four KINEOX_CREDENTIALS* keys are written together by setKineoxCredentials and read
         * together by getKineoxCredentials; KINEOX_ACCESS_TOKEN is handled on its own.
         */
        private const val KINEOX_CREDENTIALS_PR_KEY = "kineoxCredentialsPrKey"
        private const val KINEOX_CREDENTIALS_P_KEY = "kineoxCredentialsPKey"
        private const val KINEOX_CREDENTIALS = "kineoxCredentials"
        private const val KINEOX_CREDENTIALS_TIME = "kineoxCredentialsTime"
        private const val KINEOX_ACCESS_TOKEN = "kineoxAccessToken"

        // Fallback private key used when none has been stored
        const val prkeyDefault="PRIVATE_KEY_PLACEHOLDER"
    }

    /**
     * Decodes with flag 0, which is Base64.DEFAULT, and parses the bytes as a PKCS#8 RSA private
     * key. Any exception from KeyFactory gives null. Decoding runs before the try, so text that is
     * not valid Base64 throws instead of returning null. An empty string decodes to zero bytes,
     * generatePrivate rejects them, and the result is null.
     */
    private fun getPrivateKey(encodedKey:String): PrivateKey? {
        val keyBytes: ByteArray = Base64.decode(encodedKey, 0)
        val spec = PKCS8EncodedKeySpec(keyBytes)
        var kf: KeyFactory?=null
        try{
            kf = KeyFactory.getInstance("RSA")
            return kf.generatePrivate(spec)
        }catch (e:Exception){
            return null
        }
    }

    /**
     * Public keys use the X.509 SubjectPublicKeyInfo encoding, which is what PublicKey.encoded
     * yields in the setters. A spec that KeyFactory rejects leaves publicKey null, so an empty
     * stored value also gives null.
     */
    private fun getPublicKey(encodedKey:String):PublicKey?{
        val keyBytes: ByteArray = Base64.decode(encodedKey, 0)
        val X509publicKey =
                X509EncodedKeySpec(keyBytes)
        var publicKey:PublicKey?=null
        var kf: KeyFactory?=null
        try {
            kf = KeyFactory.getInstance("RSA")
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: NoSuchProviderException) {
        }
        try {
            publicKey = kf!!.generatePublic(X509publicKey)
        } catch (e: InvalidKeySpecException) {
        }

        return publicKey
    }

    override fun blePKey(): PublicKey?{
        // The empty default means that when no key is stored, getPublicKey gets "" and returns
        // null.
        val blePk=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, BLE_P_KEY, "")
        var publicKey:PublicKey?=null
        publicKey=getPublicKey(blePk!!)
        return publicKey
    }

    override fun blePrKey(): PrivateKey? {
        val encodedKey = SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, BLE_PR_KEY, "")
        // With nothing stored, "" reaches getPrivateKey and the result is null rather than an
        // exception.
        return getPrivateKey(encodedKey!!)
    }

    override fun clearAccessToken() {
        // Removes the whole stored TokenResponse JSON, not just one field of it.
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, TOKEN_RESPONSE_KEY)
    }

    override fun clearBleKeys() {
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, BLE_PR_KEY)
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, BLE_P_KEY)
    }

    /**
     * Unlike deleteKineoxCredentials, this also removes the Kineox access token.
     */
    override fun clearKineox() {
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS)
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_PR_KEY)
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_P_KEY)
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_TIME)
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_ACCESS_TOKEN)
    }

    override fun clearLocalProfile() {
        // Writes the same default that getProfile falls back to, so a later getProfile returns an
        // equal default object.
        setProfile(LocalProfile("", "", "", 50))
    }

    override fun deleteBioappId() {
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, BIOAPPID_KEY)
    }

    override fun deleteKineoxAccessToken() {
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_ACCESS_TOKEN)
    }

    override fun deleteKineoxCredentials() {
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS)
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_P_KEY)
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_PR_KEY)
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_TIME)
    }

    override fun deleteSignUpData() {
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, SIGN_UP_DATA_KEY)
    }

    override fun deleteVerificationId() {
        SharedPreferenceHelper.deleteSharedPreference(context, SHARED_PREFERENCE_NAME, VERIFICATION_ID_KEY)
    }

    override fun existBioappId(): Boolean {
        // A stored empty string counts as absent, the same as a missing key.
        return SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, BIOAPPID_KEY, "")?.length!!>0
    }

    override fun existVerificationId(): Boolean {
        return SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, VERIFICATION_ID_KEY, "")?.length!!>0
    }

    override fun getBioAppId(): String {
        return SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, BIOAPPID_KEY, "")!!
    }

    override fun getKineoxAccessToken(): String? {
        return SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, KINEOX_ACCESS_TOKEN, "")
    }

    override fun getKineoxCredentials(): KineoxCredentials? {
        // The empty-string defaults mean an object is always returned: with nothing stored you get
        // cookie "", both keys null (getPrivateKey("") and getPublicKey("") both return null) and
        // time 0.
        val cookie=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS, "")
        val privateEncoded=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_PR_KEY, "")
        val publicEncoded=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_P_KEY, "")
        val time =SharedPreferenceHelper.getSharedPreferenceLong(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_TIME, 0)
        val privateKey=privateEncoded?.let { getPrivateKey(it) }
        val publicKey=publicEncoded?.let { getPublicKey(it) }
        return KineoxCredentials(cookie, privateKey, publicKey, time)
    }

    override fun getPrkey(): PrivateKey? {
        // Unlike the other key getters, this falls back to prkeyDefault when PR_KEY has never been
        // written.
        val encodedKey=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, PR_KEY, prkeyDefault)
        return getPrivateKey(encodedKey!!)
    }

    override fun getProfile(): LocalProfile {
        val jsonString=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, PROFILE, "")
        // If the stored text does not parse to a profile, the same default as in clearLocalProfile
        // is used, so callers never get null.
        return fromJson(jsonString, LocalProfile::class.java) ?: LocalProfile("", "", "", 50)
    }

    override fun getSafetyNetResult(): SafetyNetResult? {
        val jsonString=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, SAFETYNET_RESULT, "")
        return fromJson(jsonString, SafetyNetResult::class.java)
    }

    override fun getSignUpData(): SignUpData? {
        val jsonString=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, SIGN_UP_DATA_KEY, "")
        return fromJson(jsonString!!, SignUpData::class.java)
    }

    override suspend fun getTermsAcceptedData(): TermsAcceptedData{
        return withContext(Dispatchers.IO){
            // When nothing is stored, the default is the JSON of TermsAcceptedData(1, "en"), so
            // the first read yields that object. The read runs on Dispatchers.IO to keep disk
            // access off the caller's thread.
            val jsonString=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, TERMS_ACCEPTED_DATA_KEY, toJson(TermsAcceptedData(1, "en")))
            // If fromJson returns null for the stored text, the !! throws a NullPointerException
            // to the caller.
            fromJson(jsonString!!, TermsAcceptedData::class.java)!!
        }
    }

    override fun getTokenResponse(): TokenResponse? {
        val jsonString=SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, TOKEN_RESPONSE_KEY, "")
        return fromJson(jsonString!!, TokenResponse::class.java)
    }

    override fun getVerificationId(): String {
        return SharedPreferenceHelper.getSharedPreferenceString(context, SHARED_PREFERENCE_NAME, VERIFICATION_ID_KEY, "")!!
    }

    override fun setBioAppId(value: String) {
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, BIOAPPID_KEY, value)
    }

    override fun setBlePKey(publicKey: PublicKey) {
        // Flag 0 (Base64.DEFAULT) may insert line breaks. The matching decode in getPublicKey uses
        // the same flag, so the round trip gives back the same bytes.
        val encodedKey: String? = Base64.encodeToString(publicKey.encoded, 0)
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, BLE_P_KEY, encodedKey)
    }

    override fun setBlePrKey(privateKey: PrivateKey) {
        val encodedKey: String? = Base64.encodeToString(privateKey.encoded, 0)
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, BLE_PR_KEY, encodedKey)
    }

    override fun setKineoxAccessToken(value: String?) {
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, KINEOX_ACCESS_TOKEN, value)
    }

    /**
     * A null argument writes nothing, so existing Kineox values stay in place. A key that is null
     * or has no encoding is passed to the helper as null.
     */
    override fun setKineoxCredentials(credentials: KineoxCredentials?) {
        credentials?.let {
            val privateEncoded: String? = it.prKey?.encoded?.let { k -> Base64.encodeToString(k, 0) }
            val publicEncoded: String? = it.pkey?.encoded?.let { k -> Base64.encodeToString(k, 0) }
            // The four values are written in separate helper calls, one preference key each.
            SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS, it.cookie)
            SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_PR_KEY, privateEncoded)
            SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_P_KEY, publicEncoded)
            SharedPreferenceHelper.setSharedPreferenceLong(context, SHARED_PREFERENCE_NAME, KINEOX_CREDENTIALS_TIME, it.time)
        }
    }

    override fun setPrKey(privateKey: PrivateKey) {
        val encodedKey: String? = Base64.encodeToString(privateKey.encoded, 0)
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, PR_KEY, encodedKey)
    }

    override fun setProfile(value: LocalProfile) {
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, PROFILE, toJson(value))
    }

    @Throws(ValidationException::class)
    override fun updateSignUpDataIsSubscribed(isSubscribed: Boolean): Boolean? {
        // Read, modify, validate, write: a missing record starts from SignUpData() with only
        // isSubscribed set.
        val signUpData: SignUpData = getSignUpData() ?: SignUpData()
        signUpData.isSubscribed = isSubscribed
        // Validation runs before the save, so if the validator throws a ValidationException,
        // setSignUpData is never reached and the stored data stays unchanged.
        SecureServiceValidator.setSignUpDataValidator(signUpData)
        setSignUpData(signUpData)
        // The result is true on every path that returns; failures surface only as exceptions.
        return true
    }

    override fun setSafetyNetResult(result: SafetyNetResult?) {
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, SAFETYNET_RESULT, toJson(result))
    }

    override fun setSignUpData(remoteValue: SignUpData?) {
        // The JSON written here is what getSignUpData and updateSignUpDataIsSubscribed read back.
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, SIGN_UP_DATA_KEY, toJson(remoteValue))
    }

    override suspend fun setTermsAcceptedData(remoteValue: TermsAcceptedData?){
        // This is a suspend function that does the write on Dispatchers.IO, like
        // getTermsAcceptedData.
        withContext(Dispatchers.IO){
            SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, TERMS_ACCEPTED_DATA_KEY, toJson(remoteValue))
        }
    }

    override fun setTokenResponse(response: TokenResponse?) {
        // Stores the whole response as one JSON string under TOKEN_RESPONSE_KEY. clearAccessToken
        // removes it.
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, TOKEN_RESPONSE_KEY, toJson(response))
    }

    override fun setVerificationId(value : String) {
        // A non-empty value makes existVerificationId return true. Storing "" makes it return
        // false.
        SharedPreferenceHelper.setSharedPreferenceString(context, SHARED_PREFERENCE_NAME, VERIFICATION_ID_KEY, value)
    }

}
