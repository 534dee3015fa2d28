/*
 * Declares local storage for session and user state: the token response, verification and bio-app
 * ids, the profile, sign-up and terms data, a SafetyNet result, payment credentials and access
 * token, and the private and BLE keys. Getters return nullable values, most items have a matching
 * setter and a delete or clear, and two items also have a Boolean exist check. Only the terms data
 * methods are suspend.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.LocalProfile
import com.obderex.mobile.domain.models.SafetyNetResult
import com.obderex.mobile.domain.models.SignUpData
import com.obderex.mobile.domain.models.TermsAcceptedData
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.models.payments.KineoxCredentials
import java.security.PrivateKey
import java.security.PublicKey

interface SecureStorageLocalDataSource {

    /**
     * setTokenResponse also accepts null.
     */
    fun getTokenResponse(): TokenResponse?

    fun setTokenResponse(tokenResponse: TokenResponse?)

    fun getVerificationId(): String?

    fun setVerificationId(verificationId: String)

    fun deleteVerificationId()

    /**
     * A Boolean presence check beside the nullable getter, so callers can test without reading the
     * value.
     */
    fun existVerificationId(): Boolean

    fun getBioAppId(): String?

    fun setBioAppId(bioappId: String)

    fun clearLocalProfile()

    fun deleteBioappId()

    fun existBioappId(): Boolean

    fun getProfile(): LocalProfile?

    fun setProfile(profile: LocalProfile)

    fun setSignUpData(signUpData: SignUpData?)

    /**
     * Null when nothing that parses is stored; the callers fall back to a fresh SignUpData.
     */
    fun getSignUpData(): SignUpData?

    fun deleteSignUpData()

    /**
     * Returns a nullable Boolean and declares ValidationException, so callers handle true, false,
     * null and the exception.
     */
    @Throws(ValidationException::class)
    fun updateSignUpDataIsSubscribed(isSubscribed: Boolean): Boolean?

    fun setPrKey(key: PrivateKey)

    fun getPrkey(): PrivateKey?

    suspend fun setTermsAcceptedData(termsAcceptedData: TermsAcceptedData?)

    suspend fun getTermsAcceptedData(): TermsAcceptedData?

    fun setSafetyNetResult(safetyNetResult: SafetyNetResult?)

    /**
     * Holds the same SafetyNetResult type that IBioSecurityManager.getJwsResult hands to
     * onSuccess.
     */
    fun getSafetyNetResult(): SafetyNetResult?

    fun setKineoxCredentials(kineoxCredentials: KineoxCredentials?)

    fun getKineoxCredentials(): KineoxCredentials?

    fun deleteKineoxCredentials()

    fun setKineoxAccessToken(token: String?)

    fun getKineoxAccessToken(): String?

    fun deleteKineoxAccessToken()

    fun clearKineox()

    fun clearAccessToken()

    /**
     * Same signatures as setBlePrKey and setBlePKey on BleLocalDataSource, so that source can keep
     * its BLE keys here.
     */
    fun setBlePrKey(key: PrivateKey)

    fun setBlePKey(key: PublicKey)

    fun blePrKey(): PrivateKey?

    fun blePKey(): PublicKey?

    fun clearBleKeys()
}
