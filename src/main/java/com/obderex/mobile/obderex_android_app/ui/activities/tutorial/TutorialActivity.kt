/*
 * Shows a tutorial screen whose title has the upper-cased app name in a bold style, fades the
 * layout in on each resume, and closes when the user taps either the exit image or the omit
 * button. The boolean extra "enrollment" is read once in onCreate. It decides whether closing
 * opens the email/phone entry screen or just returns RESULT_OK to the caller.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.tutorial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import app.ui.binding.TutorialBinding
import app.mvp.login.goToEnterEmailPhoneActivity
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener

class TutorialActivity : BaseMvpActivity() {

    lateinit var binding: TutorialBinding
    private var isEnrollment: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TutorialBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        applyTitleSpan()
        applyStatusBarColor(this, getColor(R.color.whiteTransparent))
        // A missing extras bundle or a missing key both give false.
        isEnrollment = intent.extras?.getBoolean("enrollment") ?: false

        binding.exitImage.setSafeOnClickListener { closeTutorial(isEnrollment) }
        binding.omitButton.setSafeOnClickListener { closeTutorial(isEnrollment) }
    }

    private fun applyTitleSpan(){
        val appName = getString(R.string.app_name_bfy).uppercase()
        val title = "${getString(R.string.first_part_title_tutorial)} $appName ${getString(R.string.second_part_title_tutorial)}"
        val spannable = SpannableString(title)
        // The name is always inserted into title, so indexOf finds it. For example, "Welcome to"
        // plus "ABC" gives startIndex 11, and the span covers 11 to 14.
        val startIndex = title.indexOf(appName)
        spannable.setSpan(TextAppearanceSpan(this, R.style.Bold_BioWhite_VeryGiant), startIndex, startIndex + appName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleText.text = spannable
    }

    /**
     * In the enrollment flow the next screen opens and no result is set. Otherwise the caller gets
     * an empty OK intent. finish runs in both cases.
     */
    fun closeTutorial(isEnrollment: Boolean) {
        if(isEnrollment) goToEnterEmailPhoneActivity(false)
        else setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Resetting alpha to 0 before animating makes the 600 ms fade-in replay on every resume,
        // not only the first one.
        binding.tutorialLayout.alpha = 0f
        binding.tutorialLayout.animate().alpha(1f).setDuration(600)
    }
}
