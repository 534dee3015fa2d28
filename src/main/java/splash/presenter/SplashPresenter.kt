/*
 * Drives the launch screen once onBack starts it: it logs the screen, checks for biometric
 * hardware and enrolled fingerprints, fetches remote config, rechecks the fingerprint key,
 * resolves any dynamic link and then asks the view to continue. The view's continuation reaches
 * showResult, which routes on stored ids. A verification id leads through checkActivatedUser to
 * polling the verification status. An app id leads through checkRegistration to login or welcome,
 * and neither id leads to welcome. Every result reaches the view through the nullable view
 * reference, so calls made with no view attached do nothing.
 */
package splash.presenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.ui.util.helpers.extractBarcodeToken
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.data.source.IFirebaseRemoteConfigManager
import com.obderex.mobile.domain.exceptions.BioException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.PinVerification
import com.obderex.mobile.domain.models.PollingListener
import com.obderex.mobile.domain.models.ResultCallback
import com.obderex.mobile.domain.utils.verifyWithParameter
import com.obderex.mobile.usecases.CancelDisposable
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.ClearVerificationID
import com.obderex.mobile.usecases.ExistBioAppId
import com.obderex.mobile.usecases.ExistVerificationID
import com.obderex.mobile.usecases.FingerPrintChanged
import com.obderex.mobile.usecases.FingerprintKeyIsGenerated
import com.obderex.mobile.usecases.GetEnrollmentFinished
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.IsRegistered
import com.obderex.mobile.usecases.SMSSent
import com.obderex.mobile.usecases.SetFingerPrintChanged
import com.obderex.mobile.usecases.SetTokenDeeplink
import com.obderex.mobile.usecases.VerificationStatus
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import d.a.a.a.f.auth.AuthConfig
import d.a.a.a.f.link.LinkResolver
import app.mvp.presenter.BasePresenter
import app.mvp.enrollment.BiometricsPresenter
import app.mvp.enrollment.IntentView
import kotlinx.coroutines.launch

/**
 * The use cases are called as functions, and the presenter keeps no state of its own beyond these
 * collaborators.
 */
class SplashPresenter(private val analyticsManager: AnalyticsManager,
                      private val smsSent: SMSSent,
                      private val fingerprintKeyIsGenerated: FingerprintKeyIsGenerated,
                      private val fingerPrintChanged: FingerPrintChanged,
                      private val setFingerPrintChanged: SetFingerPrintChanged,
                      private val setTokenDeeplink: SetTokenDeeplink,
                      private val clearSharedPreferences: ClearSharedPreferences,
                      private val verificationStatus: VerificationStatus,
                      private val cancelDisposable: CancelDisposable,
                      private val isRegistered: IsRegistered,
                      private val isActivatedUser: IsActivatedUser,
                      private val existVerificationID: ExistVerificationID,
                      private val existBioAppId: ExistBioAppId,
                      private val clearPreferences: ClearPreferences,
                      private val clearVerificationID: ClearVerificationID,
                      private val enrollmentFinished: GetEnrollmentFinished,
                      private val firebaseRemoteConfigManager: IFirebaseRemoteConfigManager,
                      private var firebaseDynamicLinksManager: LinkResolver) : BasePresenter<BiometricsPresenter>(), IntentView {

    /**
     * Maps a failed status poll to the next screen. BioException codes 404, 410 and 500 wipe
     * preferences and go straight to onConfirm, the welcome route. Any other code, or any other
     * throwable, shows a retry dialog whose action also calls onConfirm; for example, code 401
     * shows the retry dialog and keeps preferences.
     */
    private fun handleVerificationError(throwable: Throwable) {
        if (throwable is BioException) {
            myLog("validate Verification Error", throwable.code.toString())
            when (throwable.code) {
                404, 410, 500 -> {
                    clearPreferences()
                    view?.options?.onConfirm()
                }
                else -> view?.dialogCustomManager?.showRetryError {
                    view?.options?.onConfirm()
                }
            }
        } else {
            myLog("validate Verification Error",  throwable.message)
            view?.dialogCustomManager?.showRetryError {
                view?.options?.onConfirm()
            }
        }
    }

    /**
     * Acts only when the verification carries pins, so an empty pins list leaves the view
     * untouched. isfinished is checked before MAIL, so a finished verification never reaches the
     * email branches.
     */
    private fun applyVerificationResult(verification: PinVerification, fingerPrintStatus: Boolean) {
        with(verification) {
            if (pins.isNotEmpty()) {
                val email = verifyWithParameter("MAIL")
                val isFinished = verifyWithParameter("isfinished")

                when {
                    // A finished verification with enrollment also finished drops the verification
                    // id and goes to login through onCancel; otherwise it enables the fingerprint
                    // step.
                    isFinished -> {
                        if (!enrollmentFinished()) {
                            view?.options?.setFingerprintEnabled(fingerPrintStatus)
                        } else {
                            clearVerificationID()
                            view?.options?.onCancel()
                        }
                    }

                    // Taken only when MAIL is set and smsSent() returns true; smsSent is not
                    // called when MAIL is false. MAIL without a sent SMS, or no MAIL, falls
                    // through to the face step.
                    email && (!email || smsSent()) -> {
                        view?.options?.setFingerprintEnabled(fingerPrintStatus)
                    }

                    else -> {
                        view?.options?.setFaceEnabled(fingerPrintStatus)
                    }
                }
            }
        }
    }

    /**
     * All five query parameters must be present before AuthConfig is configured. If any is
     * missing, the callback gets data false and an error built on redirect_uri; for example,
     * redirect_uri r with no state gives "r?error=incorrect_url".
     */
    private fun processDeeplink(uri: Uri, callback: ResultCallback<Boolean>) {
        val clientId: String? = uri.getQueryParameter("client_id")
        val scope: String? = uri.getQueryParameter("scope")
        val state: String? = uri.getQueryParameter("state")
        val redirectUri: String? = uri.getQueryParameter("redirect_uri")
        val responseType: String? = uri.getQueryParameter("response_type")
        if (clientId == null || scope == null || state == null || redirectUri == null || responseType == null) {
            val data = BooleanData()
            data.data = false
            data.error = "$redirectUri?error=incorrect_url"
            callback.error(data)
        } else {
            AuthConfig.configureServerUrl(clientId, redirectUri, responseType, scope, state)
            callback.success(true)
        }
    }

    /**
     * Runs isActivatedUser in the presenter's own coroutine scope. Errors that mention an empty
     * email or mobile phone go to welcome. Other errors go to handleResponseError, whose first
     * callback shows a session error and whose other three re-run this check. With no error, the
     * success flag becomes the fingerPrintStatus used for verification polling.
     */
    fun checkActivatedUser() {
        launch {
            isActivatedUser().apply {
                when {
                    hasError() -> {
                        if (error?.contains("Empty email") == true || error?.contains("Empty mobile phone") == true) {
                            view?.options?.onConfirm()
                        } else {
                            view?.dialogCustomManager?.handleResponseError(this@apply,
                                    { view?.dialogCustomManager?.showSessionError() },
                                    { checkActivatedUser() },
                                    { checkActivatedUser() },
                                    { checkActivatedUser() })
                        }
                    }
                    else -> validateVerification(isSuccessful())

                }
            }
        }
    }

    /**
     * hasError is checked before isFailure. Errors are retried by re-running this method. A
     * failure clears both preference stores before showing welcome, so a later launch finds no
     * stored ids. Anything else goes to login.
     */
    fun checkRegistration() {
        myLog("Splash", "isRegistered method")
        launch {
            isRegistered().apply {
                when {
                    hasError() -> view?.dialogCustomManager?.handleResponseError(this@apply,
                            { view?.dialogCustomManager?.showSessionError() },
                            { checkRegistration() },
                            { checkRegistration() },
                            { checkRegistration() })

                    isFailure() -> {
                        clearSharedPreferences()
                        clearPreferences()
                        navigateToWelcome()
                    }

                    else -> {
                        myLog("Splash [isRegistered] to Login", "hasPendingOperation = ${BioApp.instance.hasPendingOperation()}")
                        navigateToLogin()
                    }
                }
            }
        }
    }

    /**
     * Hides progress first, then stores the token taken from the link only when the user is
     * registered. An unregistered user gets no token and no navigation from here.
     */
    fun handleThirdPartyLink(uri: Uri) {
        launch {
            view?.hideProgress()
            isRegistered().apply {
                if (isSuccessful()) {
                    setTokenDeeplink(uri.toString().extractBarcodeToken())
                }
            }
        }
    }

    /**
     * Only true shows the update dialog; false does nothing.
     */
    fun onFingerPrintChanged(fingerPrintChanged: Boolean) {
        if (fingerPrintChanged)
            view?.dialogCustomManager?.showUpdateDialog()
    }

    /**
     * Hardware is checked before enrollment, so at most one generic error shows. Each failed check
     * returns false from the whole method from inside apply; otherwise the result is true.
     */
    fun isSetupComplete(): Boolean = view?.apply {
        when {
            !biometricsManager.isHardwareDetected() -> {
                dialogCustomManager.showGenericError()
                return false
            }
            !biometricsManager.hasEnrolledFingerprints() -> {
                dialogCustomManager.showGenericError()
                return false
            }
        }
    }.let { true }

    /**
     * Returns at once, because polling runs in coroutines on the presenter scope.
     */
    fun validateVerification(fingerPrintStatus: Boolean) {
        launch { validateVerificationAsync(fingerPrintStatus) }
    }

    /**
     * Polls with an empty first argument and false. Each success goes to applyVerificationResult
     * with the caller's fingerprint flag, and each error goes to handleVerificationError.
     */
    private suspend fun validateVerificationAsync(fingerPrintStatus: Boolean) {
        launch {
            verificationStatus("", false, object : PollingListener<PinVerification> {
                override fun onSuccess(response: PinVerification) = applyVerificationResult(response, fingerPrintStatus)
                override fun onError(error: Throwable) = handleVerificationError(error)
            })
        }
    }

    /**
     * Does nothing when no view is attached. A fetch error offers a retry that calls this method
     * again.
     */
    fun fetchRemoteConfig() {
        view?.apply {
            firebaseRemoteConfigManager.fech(object : ResultCallback<Boolean> {

                override fun success(status: Boolean) {

                    // A true status only shows the update dialog and does not go on to link
                    // handling or validateAccount; false continues the launch chain.
                    when (status) {
                        true -> onFingerPrintChanged(status)
                        false -> {
                            // A key that was generated but is no longer valid sets the changed
                            // flag and gets a new key, so the check below sees the flag in this
                            // same run.
                            if (fingerprintKeyIsGenerated() && !biometricsManager.isKeyValid()) {
                                setFingerPrintChanged(true)
                                biometricsManager.generateKey()
                                biometricsManager.isKeyValid()
                            }

                            // The flag is reset before the dialog, so the dialog shows only once,
                            // and the launch goes on only through the user's retry action. Both
                            // paths clear the session before link handling, with validateAccount
                            // running last.
                            if (fingerPrintChanged()) {
                                setFingerPrintChanged(false)
                                logScreen(AnalyticsManager.fingerprintChangedScreen)
                                view?.dialogCustomManager?.showRetryAction {
                                    AuthConfig.clearSession()
                                    handleDynamicLink({ validateAccount() })
                                }
                            } else {
                                AuthConfig.clearSession()
                                handleDynamicLink({ validateAccount() })
                            }
                        }
                    }
                }

                override fun error(error: AbstractResponse) {
                    dialogCustomManager.showRetryError {
                        fetchRemoteConfig()
                    }
                }
            })
        }
    }

    /**
     * Only logs the failure under the DEEPLINK tag; it holds no state.
     */
    object DynamicLinkFailureHandler {
        fun onDynamicLinkFailure(exception: Exception) {
            myLog("DEEPLINK", "getDynamicLink:onFailure", exception)
        }
    }

    /**
     * For ACTION_VIEW intents the deep link is started in its own coroutine while routing goes on
     * regardless. A verification id wins over an app id; for example, with both stored only
     * checkActivatedUser runs.
     */
    override fun showResult(intent: Intent) {

        if (Intent.ACTION_VIEW == intent.action) handleDeeplink(intent.data)

        val extras: Bundle? = intent.extras

        when {
            existVerificationID() -> checkActivatedUser()
            existBioAppId() -> checkRegistration()
            else -> navigateToWelcome()
        }
    }

    /**
     * Starts the launch chain: the screen is always logged, but remote config is fetched only when
     * the biometric setup checks pass.
     */
    override fun onBack() {
        logScreen(AnalyticsManager.splashScreen)
        if (isSetupComplete()) fetchRemoteConfig()
    }

    fun logScreen(screenTitle: String) {
        analyticsManager.trackScreen(screenTitle)
    }

    /**
     * Runs cancelDisposable in the presenter scope.
     */
    override fun onReload() {
        launch { cancelDisposable() }
    }

    fun handleDynamicLink(myFunction: () -> Unit) {
        view?.apply {
            firebaseDynamicLinksManager.resolve(getLaunchIntent(), { uri ->
                uri?.apply {
                    when {
                        this.toString().contains("www.company.example", ignoreCase = true) -> myFunction.invoke()

                        else -> processDeeplink(this, object : ResultCallback<Boolean> {
                            override fun success(data: Boolean) {
                                myFunction.invoke()
                            }

                            override fun error(error: AbstractResponse) {
                                myFunction.invoke()
                            }
                        })
                    }
                } ?: myFunction.invoke()
            }, { exception ->
                // No link could be read (no Play services or the lookup failed): logged, and the
                // start goes on as without a link; otherwise the splash would stay where it is.
                DynamicLinkFailureHandler.onDynamicLinkFailure(exception)
                myFunction.invoke()
            })
        }
    }

    /**
     * After the remote config and dynamic-link checks: hands the launch intent back to the view,
     * whose onContinue calls [showResult], where the stored ids decide the next screen.
     */
    private fun validateAccount() {
        view?.onContinue()
    }

    /**
     * Welcome is reached through the view's onConfirm.
     */
    fun navigateToWelcome() {
        view?.options?.onConfirm()
    }

    /**
     * Login is reached through the view's onCancel.
     */
    fun navigateToLogin() {
        view?.options?.onCancel()
    }

    fun handleDeeplink(uri: Uri?) {
        when {
            uri != null && uri.host.equals("link", ignoreCase = true) -> handleThirdPartyLink(uri)

            uri != null && uri.host.equals("www.company.example", ignoreCase = true) ->
                handleThirdPartyLink(uri)
        }
    }

}
