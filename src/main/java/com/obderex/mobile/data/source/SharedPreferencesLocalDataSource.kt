/*
 * Declares simple stored flags and values: Boolean flags for tutorial, biometric, first-open,
 * fingerprint key, terms, enrollment, SMS, forwarding limit, fingerprint change, web view and
 * subscribe info, plus a Long verification timestamp, a locale, a deep-link token and a legal
 * agreement. Each value has a getter and a setter. Boolean and Long getters are non-null, while
 * the String and agreement getters may return null.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.models.LegalAgreement

interface SharedPreferencesLocalDataSource {

    fun getHideTutorial(): Boolean

    fun setHideTutorial(hideTutorial: Boolean)

    fun getBiometricCancelled(): Boolean

    fun setBiometricCancelled(biometricCancelled: Boolean)

    fun getFirstOpened(): Boolean

    fun setFirstOpened(firstOpened: Boolean)

    fun getFingerprintKeyIsGenerated(): Boolean

    fun setFingerprintKeyIsGenerated(value: Boolean)

    fun isTermsAccepted(): Boolean

    fun setTermsAccepted(termsAccepted: Boolean)

    fun getEnrollmentFinished(): Boolean

    fun setEnrollmentFinished(enrollmentFinished: Boolean)

    fun getTimestampVerification(): Long

    fun setTimestampVerification(timestampVerification: Long)

    fun getSmsSent(): Boolean

    fun setSmsSent(smsSent: Boolean)

    fun getForwardingLimitExpired(): Boolean

    fun setForwardingLimitExpired(forwardingLimitExpired: Boolean)

    /**
     * The getter may return null, but setLocale does not accept null, so a stored locale cannot be
     * cleared through this setter.
     */
    fun getLocale(): String?

    fun setLocale(locale: String)

    fun getFingerPrintChanged(): Boolean

    fun setFingerPrintChanged(fingerPrintChanged: Boolean)

    /**
     * As with the locale, the getter is nullable while the setter takes only a non-null String.
     */
    fun getTokenDeepLink(): String?

    fun setTokenDeepLink(tokenDeepLink: String)

    fun getAgreement(): LegalAgreement?

    fun setAgreement(agreement: LegalAgreement)

    fun getShowWebView(): Boolean

    fun setShowWebView(showWebView: Boolean)

    /**
     * The only bulk operation here; every other method reads or writes a single value.
     */
    fun clearPreferences()

    fun isSubscribeShowedInfo(): Boolean

    fun setSubscribeShowedInfo(value: Boolean)
}
