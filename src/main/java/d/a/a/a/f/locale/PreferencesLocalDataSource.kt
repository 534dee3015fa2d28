/*
 * Stores app flags and values under fixed keys in a private named SharedPreferences file, behind
 * the SharedPreferencesLocalDataSource interface. Each getter supplies a default when its key is
 * absent. Each setter writes through apply(), so the new value is readable in memory at once and
 * is saved to disk in the background. A second store, the default preferences, is only read, and
 * only by getFirstOpened.
 */
package d.a.a.a.f.locale

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.obderex.mobile.data.source.SharedPreferencesLocalDataSource
import com.obderex.mobile.domain.models.LegalAgreement
import com.google.gson.Gson

/**
 * SharedPreferences implementation of [SharedPreferencesLocalDataSource].
 */
open class PreferencesLocalDataSource(context: Context) : SharedPreferencesLocalDataSource {
    /**
     * Every key below lives in this file; clearPreferences wipes only this file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "com.obderex.mobile.obderex_android_app.prefs",
        Context.MODE_PRIVATE
    )

    /**
     * Read only for the "scanqr" flag in getFirstOpened; no method here writes it.
     */
    private val defaultPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns "en" when no locale has been saved.
     */
    override fun getLocale() : String = prefs.getString("locale", "en") ?: "en"

    override fun setLocale(value : String)  = prefs.edit().putString("locale", value).apply()


    override fun getHideTutorial() : Boolean = prefs.getBoolean("tutorial_hide", false)

    override fun setHideTutorial(value : Boolean) {
        prefs.edit().putBoolean("tutorial_hide", value).apply()
    }

    override fun getShowWebView() : Boolean = prefs.getBoolean("showWebView", false)

    override fun setShowWebView(value : Boolean) {
        prefs.edit().putBoolean("showWebView", value).apply()

    }

    override fun isTermsAccepted() : Boolean = prefs.getBoolean("termsandconditions_accepted", false)

    override fun setTermsAccepted(value : Boolean) {
        prefs.edit().putBoolean("termsandconditions_accepted", value).apply()
    }

    /**
     * With no stored "agreement" the string is "", which Gson turns into null, so a default
     * LegalAgreement is returned. The agreement is stored as JSON text by setAgreement.
     */
    override fun getAgreement() : LegalAgreement = Gson().fromJson(prefs.getString("agreement", ""), LegalAgreement::class.java) ?: LegalAgreement()

    override fun setAgreement(value : LegalAgreement) {
        prefs.edit().putString("agreement", Gson().toJson(value)).apply()
    }

    override fun getForwardingLimitExpired() : Boolean = prefs.getBoolean("limitExpired", false)

    override fun setForwardingLimitExpired(value : Boolean) {
        prefs.edit().putBoolean("limitExpired", value).apply()
    }

    override fun getFingerprintKeyIsGenerated() : Boolean = prefs.getBoolean("fingerprint_key", false)

    override fun setFingerprintKeyIsGenerated(value : Boolean) {
        prefs.edit().putBoolean("fingerprint_key", value).apply()

    }

    /**
     * True only when both flags are set. setFirstOpened writes just "isFirstOpened", so with
     * "scanqr" unset this stays false even after setFirstOpened(true).
     */
    override fun getFirstOpened() : Boolean = prefs.getBoolean("isFirstOpened", false) && defaultPrefs.getBoolean("scanqr", false)


    override fun setFirstOpened(value : Boolean) {
        prefs.edit().putBoolean("isFirstOpened", value).apply()

    }

    override fun getFingerPrintChanged() : Boolean = prefs.getBoolean("fingerprint_status", false)

    override fun setFingerPrintChanged(value : Boolean) {
        prefs.edit().putBoolean("fingerprint_status", value).apply()

    }

    override fun getEnrollmentFinished() : Boolean = prefs.getBoolean("enrollment_finished", false)

    override fun setEnrollmentFinished(value : Boolean) {
        prefs.edit().putBoolean("enrollment_finished", value).apply()

    }

    override fun getBiometricCancelled() : Boolean = prefs.getBoolean("biometric_cancelled", false)

    override fun setBiometricCancelled(value : Boolean) {
        prefs.edit().putBoolean("biometric_cancelled", value).apply()

    }

    /**
     * With no stored "counter", each read returns the current time, so unset reads differ from
     * call to call.
     */
    override fun getTimestampVerification() : Long = prefs.getLong("counter", System.currentTimeMillis())

    override fun setTimestampVerification(value : Long) {
        prefs.edit().putLong("counter", value).apply()
    }

    override fun getSmsSent() : Boolean = prefs.getBoolean("sms_send", false)

    override fun setSmsSent(value : Boolean) {
        prefs.edit().putBoolean("sms_send", value).apply()

    }

    override fun isSubscribeShowedInfo() : Boolean = prefs.getBoolean("is_subscribe_showing_info_accepted", false)

    override fun setSubscribeShowedInfo(value : Boolean) {
        prefs.edit().putBoolean("is_subscribe_showing_info_accepted", value).apply()
    }

    override fun getTokenDeepLink() : String = prefs.getString("token_deep_link", "") ?: ""

    override fun setTokenDeepLink(value : String) {
        prefs.edit().putString("token_deep_link", value).apply()
    }

    /**
     * After clearing, every getter returns its default; getFirstOpened becomes false no matter
     * what "scanqr" holds.
     */
    override fun clearPreferences() {
        prefs.edit().clear().apply()
    }

}
