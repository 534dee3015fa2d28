/*
 * Exposes app flags and small values kept by SharedPreferencesLocalDataSource, mostly as getter
 * and setter pairs that forward one-to-one, plus a biometricCancelled property. Nothing is cached
 * here; every read and write goes to the data source.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.data.source.SharedPreferencesLocalDataSource
import com.obderex.mobile.domain.models.LegalAgreement

class SharedPreferencesRepository(private val sharedPreferencesLocalDataSource: SharedPreferencesLocalDataSource) {

    /**
     * Clears only this data source; the secure items are cleared separately by
     * SecureStorageRepository.clearPreferences.
     */
    fun clearPreferences() = sharedPreferencesLocalDataSource.clearPreferences()

    fun getAgreement(): LegalAgreement? = sharedPreferencesLocalDataSource.getAgreement()

    fun setAgreement(value: LegalAgreement) {
        sharedPreferencesLocalDataSource.setAgreement(value)
    }

    /**
     * Exposed as a property rather than a get/set pair, but it is still read and written through
     * the data source on each access.
     */
    var biometricCancelled: Boolean
        get() = sharedPreferencesLocalDataSource.getBiometricCancelled()
        set(value) {
            sharedPreferencesLocalDataSource.setBiometricCancelled(value)
        }

    fun getEnrollmentFinished() = sharedPreferencesLocalDataSource.getEnrollmentFinished()

    fun setEnrollmentFinished(value: Boolean) {
        sharedPreferencesLocalDataSource.setEnrollmentFinished(value)
    }

    fun getFingerPrintChanged() = sharedPreferencesLocalDataSource.getFingerPrintChanged()

    fun setFingerPrintChanged(value: Boolean) {
        sharedPreferencesLocalDataSource.setFingerPrintChanged(value)
    }

    fun getFingerprintKeyIsGenerated() = sharedPreferencesLocalDataSource.getFingerprintKeyIsGenerated()

    fun setFingerprintKeyIsGenerated(value: Boolean) {
        sharedPreferencesLocalDataSource.setFingerprintKeyIsGenerated(value)
    }

    fun getForwardingLimitExpired() = sharedPreferencesLocalDataSource.getForwardingLimitExpired()

    fun setForwardingLimitExpired(value: Boolean) {
        sharedPreferencesLocalDataSource.setForwardingLimitExpired(value)
    }

    fun getHideTutorial() = sharedPreferencesLocalDataSource.getHideTutorial()

    fun setHideTutorial(value: Boolean) {
        sharedPreferencesLocalDataSource.setHideTutorial(value)
    }

    fun getLocale() = sharedPreferencesLocalDataSource.getLocale()

    fun setLocale(value: String) {
        sharedPreferencesLocalDataSource.setLocale(value)
    }

    fun getShowWebView() = sharedPreferencesLocalDataSource.getShowWebView()

    fun setShowWebView(value: Boolean) {
        sharedPreferencesLocalDataSource.setShowWebView(value)
    }

    fun getSmsSent() = sharedPreferencesLocalDataSource.getSmsSent()

    fun setSmsSent(value: Boolean) {
        sharedPreferencesLocalDataSource.setSmsSent(value)
    }

    /**
     * The repository names end in Sent, while the data source methods are getTimestampVerification
     * and setTimestampVerification.
     */
    fun getTimestampVerificationSent() = sharedPreferencesLocalDataSource.getTimestampVerification()

    fun setTimestampVerificationSent(value: Long) {
        sharedPreferencesLocalDataSource.setTimestampVerification(value)
    }

    /**
     * The casing differs here: the data source spells it TokenDeepLink.
     */
    fun getTokenDeeplink() = sharedPreferencesLocalDataSource.getTokenDeepLink()

    fun setTokenDeeplink(value: String) {
        sharedPreferencesLocalDataSource.setTokenDeepLink(value)
    }

    /**
     * Backed by the data source's getFirstOpened; setFirstOpen writes it through setFirstOpened.
     */
    fun isFirstOpen() = sharedPreferencesLocalDataSource.getFirstOpened()

    fun setFirstOpen(value: Boolean) {
        sharedPreferencesLocalDataSource.setFirstOpened(value)
    }

    fun isSubscribeShowedInfo() = sharedPreferencesLocalDataSource.isSubscribeShowedInfo()

    fun setSubscribeShowedInfo(value: Boolean) {
        sharedPreferencesLocalDataSource.setSubscribeShowedInfo(value)
    }

    /**
     * Only this boolean flag is kept here; the detailed TermsAcceptedData is handled by
     * SecureStorageRepository.
     */
    fun isTermsAccepted() = sharedPreferencesLocalDataSource.isTermsAccepted()

    fun setTermsAccepted(value: Boolean) {
        sharedPreferencesLocalDataSource.setTermsAccepted(value)
    }

}
