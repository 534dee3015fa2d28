/*
 * Hosts the enrollment flow: a view pager of step pages with a stepper indicator bound to it,
 * driven by a presenter and a router that is built with this activity. onCreate starts the
 * presenter, but in production builds with integrity enabled it waits for an asynchronous verdict
 * first. It then reads intent extras that can jump straight to an email or phone verification
 * step. System back only closes the screen while the toolbar back button is visible, and onPause
 * forwards to the presenter.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.enrollment

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.obderex.mobile.obderex_android_app.BuildConfig
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.hideKeyboard
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_sdk.utils.isProdRelease
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.ui.binding.ActivityEnrollmentBinding
import app.mvp.enrollment.steps.ControllerActions
import app.mvp.enrollment.steps.EmailStepScreenView
import app.mvp.enrollment.steps.SecureScreenView
import app.ui.dialogs.DialogManager
import app.integrity.IntegrityChecker
import app.devices.SignInPagerAdapter
import app.navigation.enrollment.EnrollmentNavigator
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import org.koin.android.ext.android.inject
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class EnrollmentActivity : BasePresenterActivity<SecureScreenView>(), SecureScreenView {

    override val presenter by lifecycleScope.inject<EmailStepScreenView>()
    override val router by inject<ControllerActions> { parametersOf(this) }
    override val dialogHelper by inject<DialogManager> { parametersOf(this) }
    /**
     * Stays false until onCreate reads the "isActivatedUser" extra.
     */
    private var activatedUser = false

    lateinit var binding: ActivityEnrollmentBinding

    override fun showStep(step: Int) {
        binding.stepperIndicator.setCurrentStep(step)
    }

    fun hideBackButton() {
        binding.btnBack.visibility = View.GONE
    }

    fun showBackButton() {
        binding.btnBack.visibility = View.VISIBLE
    }

    fun isActivatedUser() = activatedUser

    /**
     * Without a call to super, a hidden back button means system back does nothing, and a visible
     * one finishes the activity instead of stepping back through the router.
     */
    override fun onBackPressed() {
        if(binding.btnBack.visibility == View.VISIBLE) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnrollmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarColor(this, getColor(R.color.colorPrimary))

        setSupportActionBar(binding.toolbarEnrollment)

        // Production builds with integrity enabled only start once the device verdict is positive
        if (isProdRelease()) {
            if (BuildConfig.INTEGRITY_ENABLED) {
                // The verdict arrives in a callback, so start runs after the rest of onCreate has
                // finished. A negative verdict shows the error dialog and the presenter is not
                // started here.
                IntegrityChecker(this).requestVerdict {
                    if (it) {
                        presenter.start()
                    } else {
                        dialogHelper.showIntegrityErrorDialog()
                    }
                }
            } else {
                // Release builds with integrity turned off start at once, as non-production builds
                // do below.
                presenter.start()
            }
        } else {
            presenter.start()
        }
        // Pan mode shifts the window so the focused field stays visible without resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val signInPagerAdapter = SignInPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = signInPagerAdapter
        // Binding the indicator to the pager lets it follow page changes, and showStep sets it
        // directly.
        binding.stepperIndicator.setViewPager(binding.viewPager)

        // Missing extras default to false, so a plain launch stays on the presenter's own starting
        // step.
        val verifyEmail = intent.getBooleanExtra("VerifyEmail", false)
        val verifyPhone = intent.getBooleanExtra("VerifyPhone", false)
        activatedUser = intent.getBooleanExtra("isActivatedUser", false)

        // Email is checked first, so when both flags are true only the email verification step is
        // opened and only its event is logged.
        if(verifyEmail){
            presenter.logEvent(AnalyticsManager.AppConstants.verifyEmailEvent())
            presenter.goToStep(EnrollmentNavigator.EnrollmentStep.VerifyEmailStep)
        }else if(verifyPhone){
            presenter.logEvent(AnalyticsManager.AppConstants.verifyPhoneEvent())
            presenter.goToStep(EnrollmentNavigator.EnrollmentStep.VerifyPhoneStep)
        }

        // The toolbar back button steps back through the router, unlike system back, which
        // finishes the activity.
        binding.btnBack.setSafeOnClickListener { router.goBack()  }

        // Tapping empty layout or the progress title dismisses the soft keyboard.
        binding.layoutRoot.setSafeOnClickListener { hideKeyboard() }

        binding.textTitleProgress.setSafeOnClickListener { hideKeyboard() }
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }
}
