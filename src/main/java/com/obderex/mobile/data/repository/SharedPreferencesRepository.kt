package com.obderex.mobile.data.repository

import com.obderex.mobile.data.source.SharedPreferencesLocalDataSource
import com.obderex.mobile.domain.models.LegalAgreement

/**
 * Pass-through over SharedPreferencesLocalDataSource. Each getter and setter reads or writes one
 * preference, with no validation or defaults added here.
 */
class SharedPreferencesRepository(private val sharedPreferencesLocalDataSource: SharedPreferencesLocalDataSource) {

    /**
     * Clears only this preference store. SecureStorageRepository.clearPreferences handles the
     * secure store separately.
     */
    fun clearPreferences() = sharedPreferencesLocalDataSource.clearPreferences()

    fun getAgreement(): LegalAgreement = sharedPreferencesLocalDataSource.agreement

    fun setAgreement(value: LegalAgreement) {
        sharedPreferencesLocalDataSource.agreement = value
    }

    /**
     * Exposed as a property rather than a get/set pair. Writes go straight to the data source.
     */
    var biometricCancelled: Boolean
        get() = sharedPreferencesLocalDataSource.biometricCancelled
        set(value) {
            sharedPreferencesLocalDataSource.biometricCancelled = value
        }

    fun getEnrollmentFinished() = sharedPreferencesLocalDataSource.enrollmentFinished

    fun setEnrollmentFinished(value: Boolean) {
        sharedPreferencesLocalDataSource.enrollmentFinished = value
    }

    fun getFingerPrintChanged() = sharedPreferencesLocalDataSource.fingerPrintChanged

    fun setFingerPrintChanged(value: Boolean) {
        sharedPreferencesLocalDataSource.fingerPrintChanged = value
    }

    fun getFingerprintKeyIsGenerated() = sharedPreferencesLocalDataSource.fingerprintKeyIsGenerated

    fun setFingerprintKeyIsGenerated(value: Boolean) {
        sharedPreferencesLocalDataSource.fingerprintKeyIsGenerated = value
    }

    fun getForwardingLimitExpired() = sharedPreferencesLocalDataSource.forwardingLimitExpired

    fun setForwardingLimitExpired(value: Boolean) {
        sharedPreferencesLocalDataSource.forwardingLimitExpired = value
    }

    fun getHideTutorial() = sharedPreferencesLocalDataSource.hideTutorial

    fun setHideTutorial(value: Boolean) {
        sharedPreferencesLocalDataSource.hideTutorial = value
    }

    fun getLocale() = sharedPreferencesLocalDataSource.locale

    fun setLocale(value: String) {
        sharedPreferencesLocalDataSource.locale = value
    }

    fun getShowWebView() = sharedPreferencesLocalDataSource.showWebView

    fun setShowWebView(value: Boolean) {
        sharedPreferencesLocalDataSource.showWebView = value
    }

    fun getSmsSent() = sharedPreferencesLocalDataSource.smsSent

    fun setSmsSent(value: Boolean) {
        sharedPreferencesLocalDataSource.smsSent = value
    }

    fun getTimestampVerificationSent() = sharedPreferencesLocalDataSource.timestampVerification

    /**
     * Stored as given. No unit or range is checked here.
     */
    fun setTimestampVerificationSent(value: Long) {
        sharedPreferencesLocalDataSource.timestampVerification = value
    }

    fun getTokenDeeplink() = sharedPreferencesLocalDataSource.tokenDeepLink

    /**
     * Stored as given, with no check on format or emptiness.
     */
    fun setTokenDeeplink(value: String) {
        sharedPreferencesLocalDataSource.tokenDeepLink = value
    }

    fun isFirstOpen() = sharedPreferencesLocalDataSource.firstOpened

    fun setFirstOpen(value: Boolean) {
        sharedPreferencesLocalDataSource.firstOpened = value
    }

    fun isSubscribeShowedInfo() = sharedPreferencesLocalDataSource.isSubscribeShowedInfo

    fun setSubscribeShowedInfo(value: Boolean) {
        sharedPreferencesLocalDataSource.isSubscribeShowedInfo = value
    }

    fun isTermsAccepted() = sharedPreferencesLocalDataSource.isTermsAccepted

    fun setTermsAccepted(value: Boolean) {
        sharedPreferencesLocalDataSource.isTermsAccepted = value
    }

}
