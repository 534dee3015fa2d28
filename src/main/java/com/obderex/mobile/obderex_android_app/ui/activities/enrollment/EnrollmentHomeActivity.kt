/*
 * Shows the first enrollment screen, with buttons to create an account, log in or get help. Each
 * tap calls a navigation helper from the login package, and system back is swallowed so the user
 * cannot leave this screen that way.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.enrollment

import android.os.Bundle
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import app.ui.binding.EnrollmentHomeBinding
import app.mvp.login.goToEnterEmailPhoneActivity
import app.mvp.login.goToHelpActivity
import app.mvp.login.goToTutorialActivity

class EnrollmentHomeActivity : BaseMvpActivity() {

    private lateinit var binding: EnrollmentHomeBinding

    /**
     * The flag is passed straight to goToEnterEmailPhoneActivity.
     */
    private fun goToLogin(clearStack: Boolean) {
        goToEnterEmailPhoneActivity(clearStack)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnrollmentHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarColor(this, getColor(R.color.whiteTransparent))

        binding.btnCreate.setSafeOnClickListener {
            goToTutorialActivity()
        }

        // Login is opened with clearStack true.
        binding.btnLogin.setSafeOnClickListener {
            goToLogin(true)
        }

        binding.btnBelp.setSafeOnClickListener {
            // Help is opened with false and the "REG_createLogin" tag, both passed as given.
            goToHelpActivity(false, "REG_createLogin")
        }
    }

    /**
     * An empty body without super means system back does nothing on this screen.
     */
    override fun onBackPressed() { }
}
