package com.obderex.mobile.obderex_android_app.ui.activities.enrollment

import android.os.Bundle
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import app.ui.binding.ErrorRetryLimitBinding
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.ContactChannel
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeInBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeOutBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener

/**
 * Dialog-styled screen shown when the resend retry limit is reached.
 *
 * Intent extra "RetryScreen" = ContactChannel.SMS.name / EMAIL.name selects the texts;
 * without it the e-mail texts are shown.
 */
class ErrorRetryActivity : BaseMvpActivity() {

    // ==================================================================
    // Properties
    // ==================================================================

    lateinit var binding: ErrorRetryLimitBinding

    // ==================================================================
    // Lifecycle
    // ==================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so any access before this assignment throws.
        binding = ErrorRetryLimitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Apply dialog transparent status bar colour
        applyStatusBarColor(this, getColor(R.color.dialogTransparent))
        binding.backgroundDialogRetry.fadeInBackground()

        // A missing extras bundle and a missing key both fall back to EMAIL, so the e-mail texts
        // are the default.
        val extra = intent.extras?.getString("RetryScreen")
            ?: ContactChannel.EMAIL.name

        // A value other than the two channel names matches no branch, and the texts from the
        // layout stay as inflated.
        when {
            extra == ContactChannel.EMAIL.name -> {
                binding.textTitle.text       = getString(R.string.resend_email_error_limit)
                binding.textDescription.text = getString(R.string.resend_email_error_limit_description)
            }

            extra == ContactChannel.SMS.name -> {
                binding.textTitle.text       = getString(R.string.resend_sms_error_limit)
                binding.textDescription.text = getString(R.string.resend_sms_error_limit_description)
            }
        }

        // Both X button and OK button trigger the same exit animation and finish
        binding.imageCloseRetry.setSafeOnClickListener   { dismissWithAnimation()}
        // Both close controls share one path, so any change to the exit belongs in
        // dismissWithAnimation.
        binding.btnCloseRetry.setSafeOnClickListener     { dismissWithAnimation() }

    }

    // ==================================================================
    //  Animation
    // ==================================================================

    /**
     * Fades out the background, finishes the activity and slides it down.
     */
    private fun dismissWithAnimation() {
        // The background fade is started before finishing, so it runs alongside the exit
        // transition.
        binding.backgroundDialogRetry.fadeOutBackground()
       finishAfterTransition()

        // Called right after finishing so the slide-down pair replaces the default exit animation
        // for this close.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)

    }

}
