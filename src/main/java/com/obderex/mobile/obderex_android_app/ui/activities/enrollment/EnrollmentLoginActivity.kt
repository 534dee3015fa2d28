/*
 * Runs the login step of enrollment on top of LoginWebActivity and hands its results to the
 * presenter. On creation it lays out the screen and logs an analytics event. If it was not started
 * by a VIEW intent, it fetches a token and routes it to presenter.onCodeReceived. VIEW intents
 * that arrive later pass their URI to presenter.onUriReceived. Back presses and clearPendingFlag
 * cancel the login through the presenter.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.enrollment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import app.ble.commandmap.LoginWebActivity
import app.ble.token.fetchToken
import app.mvp.enrollment.steps.ActionListener
import app.mvp.enrollment.steps.BiometricScreenView
import app.mvp.enrollment.steps.ProfilePhotoView
import app.ui.dialogs.DialogManager
import d.a.a.a.f.locale.LocaleHelper
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import org.koin.android.scope.currentScope
import org.koin.core.parameter.parametersOf

class EnrollmentLoginActivity : LoginWebActivity<BiometricScreenView>(),
    BiometricScreenView {

    // Injected from the activity's Koin scope, with the activity as parameter
    override val navigator: ActionListener by currentScope.inject<ActionListener> { parametersOf(this) }
    override val sessionStore: DialogManager by currentScope.inject<DialogManager> { parametersOf(this) }
    override val biometricsManager: FingerprintDialogManager by currentScope.inject<FingerprintDialogManager> { parametersOf(this) }

    /**
     * The presenter is injected from the same scope but without parameters, unlike the three
     * fields above.
     */
    override val presenter: ProfilePhotoView by currentScope.inject<ProfilePhotoView>()

    private fun getTokenTask(serviceProviderToken: String) {
        presenter.onCodeReceived(serviceProviderToken)
    }

    override fun clearPendingFlag() {
        super.clearPendingFlag()
        // The base class clears its flag first, then the presenter cancels the login.
        presenter.cancelLogin()
    }

    override fun checkClientDescription() {
        super.checkClientDescription()

    }

    override fun onTokenReceived(token: String) {
        super.onTokenReceived(token)

    }

    /**
     * super is not called, so the default back handling does not run and cancelling is left to the
     * presenter.
     */
    override fun onBackPressed() {
        presenter.cancelLogin()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using the same flag as value and mask sets only FLAG_LAYOUT_NO_LIMITS, so the window may
        // lay out past the screen edges.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        LocaleHelper.applySavedLocale(this)
        setContentView(R.layout.activity_enrollment_login)

        // Hey presenter start UP :)
        presenter.logAnalyticsEvent()

        // Not opened through a deep link: request the token here
        val intent = getIntent()
        if (Intent.ACTION_VIEW != intent.getAction()) {
            // The fetched token reaches the presenter through getTokenTask.
            fetchToken(onToken = this::getTokenTask)
        }
    }

    override fun onDestroy() {
        // The progress indicator is hidden before the base class tears the activity down.
        hideProgress()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Handle the intent if it is a deep link
        if (Intent.ACTION_VIEW == intent.action) {
            // The URI is passed on as is, so it is null when the intent carries no data.
            val uri: Uri? = intent.data
            presenter.onUriReceived(uri)
        }
    }
}
