/*
 * Every public call ends in the private send, which adds the locale to the parameter bundle and
 * passes it to Firebase Analytics; only exceptions and the web sign-in's log line go to
 * Crashlytics. trackEvent turns its loosely typed properties into parameters: an AnalyticsEvent
 * supplies its own bundle, and any other non-null value is sent as its text under "type".
 * ONLY_ONCE first consults a private preference file keyed by event name. The one-line aliases and
 * the name tables in AppConstants and the companion only hand callers fixed strings and hold no
 * state.
 */
package com.obderex.mobile.obderex_android_app.managers.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's one analytics entry point: screens, events and errors go to Firebase Analytics,
 * tagged with the app's [locale]; exceptions go to Crashlytics. [context] keeps which
 * [AnalyticsEvent.AnalyticsEventType.ONLY_ONCE] events were already sent, across launches.
 */
class AnalyticsManager(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val locale: String,
    private val context: Context
) {

    /** [properties]: null, a type ([AnalyticsEventType], [AnalyticsEvent.AnalyticsEventType]), an [AnalyticsEvent] or a text. */
    fun trackEvent(event: String, properties: Any? = null) {
        // Only the nested AnalyticsEvent.AnalyticsEventType.ONLY_ONCE reaches the preferences;
        // ACTION and the outer AnalyticsEventType values are sent every time.
        if (properties == AnalyticsEvent.AnalyticsEventType.ONLY_ONCE) {
            val sent = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // The flag is keyed by the event name alone, so a later ONLY_ONCE call with the same
            // name returns here and sends nothing.
            if (sent.getBoolean(event, false)) return
            // The flag is stored before sending; apply writes to disk in the background but
            // updates the in-memory preferences at once, so an immediate second call already sees
            // true.
            sent.edit().putBoolean(event, true).apply()
        }
        // An AnalyticsEvent brings its own keys; any other value starts from an empty bundle.
        val params = (properties as? AnalyticsEvent)?.toBundle() ?: Bundle()
        // Example: trackEvent("logout", AnalyticsEventType.LOGOUT) sends {type="LOGOUT",
        // locale=…}; an ONLY_ONCE event is likewise tagged type="ONLY_ONCE".
        if (properties != null && properties !is AnalyticsEvent) params.putString(PARAM_TYPE, properties.toString())
        send(event, params)
    }

    /** DiscoverClientViewModel names its arguments by their analytics meaning. */
    fun trackEvent(category: String, actions: AnalyticsEvent) = trackEvent(category, actions as Any?)

    /** Firebase uploads in its own batches, so [sendImmediately] changes nothing here. */
    @Suppress("UNUSED_PARAMETER")
    fun trackScreen(screenName: String, clientDescription: String? = null, sendImmediately: Boolean = true) =
        send(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            // A null clientDescription leaves the client key out entirely, unlike ClientEvent,
            // which always puts it.
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            clientDescription?.let { putString(PARAM_CLIENT, it) }
        })

    // The callers' other spellings of the two calls above.
    fun logScreen(screenName: String) = trackScreen(screenName)
    fun sendScreenEvent(screenName: String) = trackScreen(screenName)
    fun trackScreenView(screenName: String) = trackScreen(screenName)
    /**
     * These pass no properties, so they skip the ONLY_ONCE check and carry only the locale.
     */
    fun logEvent(event: String) = trackEvent(event)
    fun sendEvent(event: String) = trackEvent(event)
    fun track(event: String) = trackEvent(event)

    /**
     * Severity defaults to "ERROR" when a caller leaves it out; all four values go as separate
     * parameters of one app_error event.
     */
    fun logError(tag: String, severity: String = "ERROR", errorCode: Int, errorMessage: String) =
        send(EVENT_ERROR, Bundle().apply {
            putString(PARAM_SOURCE, tag)
            putString(PARAM_SEVERITY, severity)
            putInt(PARAM_CODE, errorCode)
            putString(PARAM_MESSAGE, errorMessage)
        })

    /** The web sign-in's spelling: the cause goes as severity, the message is kept only in Crashlytics' log. */
    fun logError(errorSource: String, errorCode: Int, errorCause: String, logMessage: String) {
        FirebaseCrashlytics.getInstance().log("$errorSource $errorCode: $logMessage")
        // Example: logError("web", 401, "timeout", "token expired") logs "web 401: token expired"
        // to Crashlytics, then sends app_error with source=web, severity=timeout, code=401,
        // message=timeout.
        logError(errorSource, errorCause, errorCode, errorCause)
    }

    /**
     * Nothing is sent to Analytics for a throwable.
     */
    fun logError(throwable: Throwable) = recordException(throwable)

    fun recordException(throwable: Throwable) = FirebaseCrashlytics.getInstance().recordException(throwable)

    /**
     * Changes the caller's bundle in place; the locale is put last, so it replaces any locale key
     * already there.
     */
    private fun send(name: String, params: Bundle) {
        params.putString(PARAM_LOCALE, locale)
        firebaseAnalytics.logEvent(name, params)
    }

    /**
     * A separate enum from AnalyticsEvent.AnalyticsEventType; its values reach Firebase only as
     * their names under "type".
     */
    enum class AnalyticsEventType { DELETE_ACCOUNT, LOGOUT }

    /** What an event carries beside its name; each one becomes the event's parameters. */
    sealed class AnalyticsEvent {
        abstract fun toBundle(): Bundle

        enum class AnalyticsEventType { ACTION, ONLY_ONCE }

        class ClientEvent(val clientId: String?, val screenName: String) : AnalyticsEvent() {
            override fun toBundle() = Bundle().apply {
                // A null clientId still puts the client key, with a null value.
                putString(PARAM_CLIENT, clientId)
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            }
        }

        class MenuEvent(val menuItem: String?) : AnalyticsEvent() {
            override fun toBundle() = Bundle().apply { putString(PARAM_MENU_ITEM, menuItem) }
        }

        class QrStatusEvent(val statusQr: String, val qrStatus: Boolean?) : AnalyticsEvent() {
            override fun toBundle() = Bundle().apply {
                putString(PARAM_QR_STATUS, statusQr)
                // A null qrStatus is sent as the text "null"; otherwise "true" or "false".
                putString(PARAM_CAMERA_GRANTED, qrStatus.toString())
            }
        }
    }

    /** Screen and event names, by where they are sent from. */
    object AppConstants {
        const val LOGIN_EVENT = "login"
        const val ENROLLMENT_EVENT = "enrollment"
        const val accountCreatedEvent = "account_created"
        const val accountEvent = "menu_account"
        const val addressScreenEvent = "address_screen"
        const val bottomNavigationEvent = "bottom_navigation"
        const val drawerNavigationEvent = "drawer_navigation"
        const val defaultScreenName = "identity_document"
        const val discoverEvent = "menu_discover"
        const val emailEntryShownEvent = "email_entry_shown"
        const val emailVerifiedEvent = "email_verified"
        const val helpEvent = "menu_help"
        const val homeEvent = "menu_home"
        const val matchingErrorEvent = "matching_error"
        const val privacyAcceptedEvent = "privacy_accepted"
        const val privacyDeclinedEvent = "privacy_declined"
        const val qrStatusEvent = "menu_qr_status"
        const val scanQrEvent = "menu_scan_qr"
        const val settingsEvent = "menu_settings"
        const val userExistEvent = "user_exists"
        /**
         * category() and getCategory() return the same string; emailVerifiedEvent() returns the
         * constant of the same name, and getEnrollmentScreen() reuses ENROLLMENT_EVENT, so that
         * screen and event share one name.
         */
        fun category() = "client"
        fun getCategory() = "client"
        fun clientEventName() = "client_selected"
        fun event() = "client_link"
        fun closeScreenName() = "verify_sms_close"
        fun confirmEventName() = "document_confirmed"
        fun discoverScreenName() = "discover"
        fun emailAddedEvent() = "email_added"
        fun emailScreenName() = "add_email"
        fun emailSentEvent() = "email_sent"
        fun emailVerifiedEvent() = emailVerifiedEvent
        fun getAccountScreen() = "account"
        fun getDeleteAccountScreen() = "delete_account"
        fun getDeletedAccountScreen() = "account_deleted"
        fun getEnrollmentScreen() = ENROLLMENT_EVENT
        fun getLandingScreen() = "landing"
        fun getScreenName() = "discover_client"
        fun myPlacesScreen() = "my_places"
        fun qrStatusEventName() = "qr_status"
        fun reportDataEvent() = "document_reported"
        fun resendCategory() = "sms_resend"
        fun resendEmailClickEvent() = "email_resend_click"
        fun resendEmailEvent() = "email_resend"
        fun resendScreenName() = "verify_sms_resend"
        fun revokeAccessAction() = "revoke_access"
        fun revokeAccessEvent() = "my_place_revoke"
        fun screenName() = "cards"
        fun verifyCategory() = "sms_verified"
        fun verifyEmailEvent() = "verify_email"
        fun verifyEmailExitEvent() = "verify_email_exit"
        fun verifyPhoneEvent() = "verify_phone"
    }

    companion object {
        const val BLINDA_TU_TARJETA_EVENT = "card_signup"
        const val deleteAccountEvent = "delete_account"
        const val emailsEvent = "emails"
        const val emailsScreen = "emails_screen"
        const val fingerprintChangedScreen = "fingerprint_changed"
        const val invalidDeleteAccountEvent = "delete_account_invalid"
        const val myIdDetailReportedScreen = "my_id_reported"
        const val myIdsScreen = "my_ids"
        const val scapeScreenEvent = "scape_screen"
        const val splashScreen = "splash"
        /**
         * This returns "account", while AppConstants.accountEvent is "menu_account"; the two are
         * not interchangeable.
         */
        fun accountEvent() = "account"
        fun editEmailsEvent() = "edit_emails"
        fun emailsSavedEvent() = "emails_saved"
        fun logoutEvent() = "logout"
        fun profileScreenName() = "profile"
        fun savedScreenName() = "profile_saved"
        fun settingsEventName() = "settings"
        fun termsScreen() = "terms_of_service"

        /**
         * Holds one boolean per ONLY_ONCE event name; clearing the app's data makes those events
         * send again.
         */
        private const val PREFS = "analytics_sent_once"
        private const val EVENT_ERROR = "app_error"
        private const val PARAM_TYPE = "type"
        private const val PARAM_CLIENT = "client"
        private const val PARAM_MENU_ITEM = "menu_item"
        private const val PARAM_QR_STATUS = "qr_status"
        private const val PARAM_CAMERA_GRANTED = "camera_granted"
        private const val PARAM_LOCALE = "locale"
        private const val PARAM_SOURCE = "source"
        private const val PARAM_SEVERITY = "severity"
        private const val PARAM_CODE = "code"
        private const val PARAM_MESSAGE = "message"
    }
}
