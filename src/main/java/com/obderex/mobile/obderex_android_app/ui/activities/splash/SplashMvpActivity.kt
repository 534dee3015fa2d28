package com.obderex.mobile.obderex_android_app.ui.activities.splash

import android.content.Intent
import android.os.Bundle
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.mvp.enrollment.BiometricsOptionsView
import app.mvp.enrollment.BiometricsPresenter
import app.mvp.enrollment.IntentView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class SplashMvpActivity : BasePresenterActivity<BiometricsPresenter>(), BiometricsPresenter {

    // Resolved lazily from this activity's Koin scope; all but the presenter get this view as parameter.
    override val presenter: IntentView by lifecycleScope.inject()
    override val options: BiometricsOptionsView by lifecycleScope.inject { parametersOf(this) }
    override val dialogCustomManager: DialogManager by lifecycleScope.inject { parametersOf(this) }
    override val biometricsManager: BiometricCipherManager by lifecycleScope.inject { parametersOf(this) }

    // Asks the presenter to start the splash flow.
    fun startFlow(){
        presenter.onBack()
    }

    // Hands the current intent to the presenter.
    override fun onContinue() {
        presenter.showResult(intent)
    }

    // Update the activities intent to the current value.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so onContinue and getLaunchIntent read the newest one, not
        // the one that created the activity.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startFlow()
    }

    override fun onPause() {
        super.onPause()
        // Runs every time the activity leaves the foreground, even when it is not then stopped.
        presenter.onReload()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only after the activity was stopped, so this reruns the flow on return;
        // the first start is covered by onCreate.
        startFlow()
    }

    override fun getLaunchIntent(): Intent = intent
}
