/*
 * Runs a login screen and, when the user backs out, hands control to the URI stored as the current
 * session's redirect target. onCreate cancels the inherited timeout, tells the injected presenter
 * to accept, registers three callbacks with the base class, and shows the native login content
 * instead of the web view. Back press and onDone share one cancel path: they tear down the web
 * view and show a dialog whose continue button clears the session, opens the redirect URI and
 * finishes.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.thirdPartyAppHandle

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import d.a.a.a.f.auth.AuthSessionManager
import app.ui.dialogs.DialogManager
import app.mvp.enrollment.AgreementAction
import app.mvp.enrollment.AgreementPresenter
import app.mvp.enrollment.AgreementView
import app.ble.commandmap.ThirdPartyLoginActivity
import app.common.mobile.core.ui.web.UrlLoader
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import org.koin.android.scope.currentScope
import org.koin.core.parameter.parametersOf

class ThirdPartyAppHandleActivity : ThirdPartyLoginActivity<AgreementPresenter>(), AgreementPresenter {
    /**
     * These members are resolved from this activity's Koin scope; the ones built with
     * parametersOf(this) receive the activity itself as a parameter.
     */
    override val presenter: AgreementView by currentScope.inject()
    override val action: AgreementAction by currentScope.inject { parametersOf(this) }
    override val dialogCustomManager: DialogManager by currentScope.inject { parametersOf(this) }
    override val biometricsManager: FingerprintDialogManager by currentScope.inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cancels any pending timeoutRunnable on timeoutHandler; the safe call skips this when no
        // handler exists.
        timeoutHandler?.removeCallbacks(timeoutRunnable)

        presenter.onAccept()

        // The three lambdas are passed in this order, and setCallbacks decides which event each
        // one answers.
        setCallbacks(
            { clearPendingFlag() },
            { checkClientDescription() },
            { presenter.cancelVerification() }
        )

        binding.loginContent.visibility = View.VISIBLE
        binding.webviewContainer.visibility = View.GONE
        UrlLoader.loadUrl(this)
    }

    override fun checkClientDescription() {
        super.checkClientDescription()
    }

    override fun clearPendingFlag() {
        super.clearPendingFlag()
    }

    /**
     * Back press does not close the activity directly; it runs the same cancel flow as onDone.
     */
    override fun onBackPressed() {
        onDone()
    }

    override fun onDone() {
        presenter.showContent()
        destroyWebView()
        showMessageDialog(getString(R.string.canceled_verification_title))
    }

    override fun onLoginFinished() {
        presenter.onDecline()
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    private fun showMessageDialog(message: String) {
        dialogCustomManager.buildInfoDialog(
            message,
            "",
            "",
            getString(R.string.button_continue),
            showExitButton = false,
            myFunctionPrimary = { openThirdPartyApp() }
        )
    }

    // Hands control back to the calling app through the redirect URI of the current session
    private fun openThirdPartyApp() {
        val authManager = AuthSessionManager
        // If there is no server URL or its redirectUri is null, nothing happens and the activity
        // stays open.
        authManager.getServerUrl()?.redirectUri?.let {
            Intent(Intent.ACTION_VIEW, Uri.parse(it)).also {
                // The session is cleared only after the redirect URI has been read, so the intent
                // still carries it.
                authManager.clearSession()
                // NEW_TASK lets the target of the URI open in its own task while this activity
                // finishes.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(it)
                this.finish()
            }
        }
    }
}
