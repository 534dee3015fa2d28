/*
 * Wraps SecureStorageLocalDataSource, giving defaults for some missing values and BooleanData
 * status objects for some writes covering sign-up, token, profile, verification and payment
 * credential data. Writers that validate (token response, sign-up data) run SecureServiceValidator
 * first and store only if it passes, turning a ValidationException into an error BooleanData
 * through generateBooleanDTOError. The nullable Kineox token and credential properties turn a null
 * assignment into a delete. Most other members forward straight to the data source.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.data.repository.validators.SecureServiceValidator
import com.obderex.mobile.data.source.SecureStorageLocalDataSource
import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.LocalProfile
import com.obderex.mobile.domain.models.SafetyNetResult
import com.obderex.mobile.domain.models.SignUpData
import com.obderex.mobile.domain.models.TermsAcceptedData
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.models.payments.KineoxCredentials
import com.obderex.mobile.domain.utils.generateBooleanDTOError
import java.security.Key
import java.security.PrivateKey
import java.util.Locale

class SecureStorageRepository(private val secureStorageLocalDataSource: SecureStorageLocalDataSource) {

    /**
     * A null flag is stored as false; the returned BooleanData holds the data source's answer,
     * with a fixed error text when that answer is false.
     */
    fun setIsSubscribed(isSubscribed: Boolean?) = try {
        val subscribed = secureStorageLocalDataSource.updateSignUpDataIsSubscribed(isSubscribed ?: false)!!
        val result = BooleanData(subscribed)
        if (!subscribed) result.error = "Error setIsSubscribed"
        result
    } catch (e: ValidationException) {
        // Only ValidationException becomes an error result; other exceptions propagate to the
        // caller.
        generateBooleanDTOError(e)
    }

    fun clearAccessToken() = secureStorageLocalDataSource.clearAccessToken()

    /**
     * Removes the verification id, bioapp id, access token, local profile and Kineox data; sign-up
     * data, terms data and the private key are not touched here.
     */
    fun clearPreferences() {
        secureStorageLocalDataSource.deleteVerificationId()
        secureStorageLocalDataSource.deleteBioappId()
        secureStorageLocalDataSource.clearAccessToken()
        secureStorageLocalDataSource.clearLocalProfile()
        secureStorageLocalDataSource.clearKineox()
    }

    fun clearVerificationId() = secureStorageLocalDataSource.deleteVerificationId()

    fun deleteSignUpData() = secureStorageLocalDataSource.deleteSignUpData()

    fun existBioappId() = secureStorageLocalDataSource.existBioappId()

    fun existVerificationId() = secureStorageLocalDataSource.existVerificationId()

    /**
     * A missing id comes back as an empty string, so callers cannot tell an unset id from an empty
     * one.
     */
    fun getBioAppId(): String = secureStorageLocalDataSource.getBioAppId() ?: ""

    fun setBioAppId(value: String) {
        secureStorageLocalDataSource.setBioAppId(value)
    }

    /**
     * Assigning null deletes the stored token instead of writing null.
     */
    var kineoxAccessToken: String?
        get() = secureStorageLocalDataSource.getKineoxAccessToken()
        set(token) {
            if (token == null) {
                secureStorageLocalDataSource.deleteKineoxAccessToken()
            } else {
                secureStorageLocalDataSource.setKineoxAccessToken(token)
            }
        }

    var kineoxCredentials: KineoxCredentials?
        get() = secureStorageLocalDataSource.getKineoxCredentials()
        set(credentials) {
            if (credentials == null) {
                secureStorageLocalDataSource.deleteKineoxCredentials()
            } else {
                secureStorageLocalDataSource.setKineoxCredentials(credentials)
            }
        }

    fun getPrkey(): Key = secureStorageLocalDataSource.getPrkey()!!

    fun getProfile(): LocalProfile? = secureStorageLocalDataSource.getProfile()

    fun getSafetyNetResult(): SafetyNetResult? = secureStorageLocalDataSource.getSafetyNetResult()

    fun setSafetyNetResult(safetyNetResult: SafetyNetResult?) {
        secureStorageLocalDataSource.setSafetyNetResult(safetyNetResult)
    }

    /**
     * When nothing is stored, a new default SignUpData is returned instead of null.
     */
    fun getSignUpData(): SignUpData = secureStorageLocalDataSource.getSignUpData() ?: SignUpData()

    suspend fun getTermsAcceptedData(): TermsAcceptedData = secureStorageLocalDataSource.getTermsAcceptedData()!!

    fun getTokenResponse() = secureStorageLocalDataSource.getTokenResponse() ?: TokenResponse()

    /**
     * Validation runs before the write, so a token response that fails it is never stored.
     */
    fun setTokenResponse(tokenResponse: TokenResponse): BooleanData {
        return try {
            SecureServiceValidator.setTokenResponseValidator(tokenResponse)
            secureStorageLocalDataSource.setTokenResponse(tokenResponse)
            BooleanData(true)
        } catch (e: ValidationException) {
            generateBooleanDTOError(e)
        }
    }

    fun getVerificationId() = secureStorageLocalDataSource.getVerificationId()

    fun setVerificationId(value: String) {
        secureStorageLocalDataSource.setVerificationId(value)
    }

    fun setMySignUpData(signUpData: SignUpData) = try {
        SecureServiceValidator.setSignUpDataValidator(signUpData)
        signUpData.email = signUpData.email?.lowercase(Locale.getDefault())
        secureStorageLocalDataSource.setSignUpData(signUpData)
        BooleanData(true)
    } catch (e: ValidationException) {
        generateBooleanDTOError(e)
    }

    fun setPrKey(key: PrivateKey) = secureStorageLocalDataSource.setPrKey(key)

    fun setProfile(value: LocalProfile) {
        secureStorageLocalDataSource.setProfile(value)
    }

    /**
     * Always reports success once the data source call returns; a null argument is passed through
     * as is.
     */
    suspend fun setTermsAcceptedData(data: TermsAcceptedData?): BooleanData {
        secureStorageLocalDataSource.setTermsAcceptedData(data)
        return BooleanData(true)
    }

}
