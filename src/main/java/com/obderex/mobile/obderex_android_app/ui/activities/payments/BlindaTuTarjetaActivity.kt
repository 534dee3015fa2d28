/*
 * Runs a card enrollment flow shown in a web view: onCreate tells accountPresenter whether the
 * screen was opened for login, sets the layout and wires the web view callbacks, and the
 * presenters then drive the screen through view methods such as loadCardsPage, openWebView and
 * proceed. Every exit goes through closeFlow, which clears the AuthConfig session, marks the
 * BioApp flow inactive and finishes with a slide animation. onDestroy resets the session and the
 * flow flag again, so they are also reset when the activity is destroyed another way. Presenters
 * and helpers come from the activity's Koin scope, and three of them receive this activity as a
 * parameter.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.payments

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import app.client.android.core.common.web.WebViewLauncher
import d.a.a.a.f.auth.AuthConfig
import d.a.a.a.f.auth.BiometricAvailabilityChecker
import app.ui.dialogs.DialogManager
import app.payments.view.CardEnrollmentPresenter
import app.mvp.enrollment.contracts.BlindaTuTarjetaPresenterContract as CardEnrollmentPresenterContract
import app.mvp.enrollment.contracts.BlindaTuTarjetaView as CardEnrollmentView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import org.koin.android.scope.currentScope
import org.koin.core.parameter.parametersOf

class BlindaTuTarjetaActivity :
    PaymentsBaseActivity<CardEnrollmentView>(),
    CardEnrollmentView {

    override val accountPresenter: CardEnrollmentPresenterContract by
            currentScope.inject<CardEnrollmentPresenterContract>()
    val paymentFlowPresenter: CardEnrollmentPresenter by
            currentScope.inject<CardEnrollmentPresenter> { parametersOf(this) }

    override val paymentRepository: DialogManager by
            currentScope.inject<DialogManager> { parametersOf(this) }

    override val biometricChecker: BiometricAvailabilityChecker by
            currentScope.inject<BiometricAvailabilityChecker> { parametersOf(this) }

    override fun loadCardsPage() {
        loadUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://www.card-shield.example/card-signup/"))
    }

    override fun openWebView() {
        WebViewLauncher.startWebview(this)
        setWebViewVisible(true)
    }

    override fun onLoadStarted() = super.onLoadStarted()

    override fun onLoadFinished() = super.onLoadFinished()

    /**
     * progressComponent() can return null, and then the progress update is skipped.
     */
    override fun onProgressChanged(progress: Int) {
        progressComponent()?.updateProgress(progress)
    }

    /**
     * The order is session clear, cleanUp, flow flag off, then finish, and the slide animation is
     * applied after finishAfterTransition.
     */
    override fun closeFlow() {
        AuthConfig.clearSession()
        cleanUp()
        BioApp.setFlowActive(false)
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If extras is null or has no "TYPE" entry, the result is null.toString(), which is
        // "null", so isLogin is false; only an extra whose string form is exactly "LOGIN" gives
        // true.
        val isLogin = intent.extras?.get("TYPE").toString() ==
                "LOGIN"
        accountPresenter.initializePresenter(isLogin)
        setContentView(R.layout.activity_blinda_tu_tarjeta)
        applyStatusBarColor(getColor(R.color.colorPrimary))
        setupWebView({ onLoadStarted() }, { onLoadFinished() }, { accountPresenter.onNoCredentials() })
    }

    private fun updateToolbarTitle() {
        findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.blinda_tu_tarjeta)
    }

    fun sendCardInput(cardInput: String) {
        accountPresenter.saveCredentials(cardInput)
    }

    override fun proceed() {
        paymentFlowPresenter.proceed()
    }

    override fun onCloseRequested() {
        closeFlow()
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    // Closes the flow when no fragment is left on the back stack
    private fun handleBackPress() {
        // With fragments stacked, back pops one and resets the toolbar title to the fixed
        // blinda_tu_tarjeta string, whichever fragment remains.
        if (supportFragmentManager.backStackEntryCount == 0) {
            closeFlow()
        } else {
            updateToolbarTitle()
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * The toolbar home button behaves like back and returns true to consume the event; other items
     * go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            handleBackPress()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * detachView runs before the session clear and the flag reset, and all three happen before
     * super.onDestroy.
     */
    override fun onDestroy() {
        detachView()
        AuthConfig.clearSession()
        BioApp.setFlowActive(false)
        super.onDestroy()
    }
}
