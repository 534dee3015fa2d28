/*
 * Moves the enrollment activity between its steps. showStep maps each EnrollmentStep object to a
 * view-pager page (create 0, verify email 1, verify phone 2), a back-button state and a progress
 * title. The other actions leave for the terms, splash or complete-profile screens. The title for
 * the create step depends on whether the activity reports an activated user. The context must be
 * an EnrollmentActivity, and all view changes go through the activity's own binding.
 */
package app.navigation.enrollment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import app.ui.binding.ActivityEnrollmentBinding
import app.mvp.enrollment.steps.ControllerActions
import app.mvp.login.goToSplashMvpActivity
import app.mvp.login.goToTermOfServicesActivity
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.CompleteProfileActivity
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity

class EnrollmentNavigator(context: Context) : ControllerActions {

    private val activity: EnrollmentActivity

    init {
        activity = context as EnrollmentActivity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: ActivityEnrollmentBinding = ActivityEnrollmentBinding.inflate(inflater)
    }

    /**
     * Data-free markers; showStep picks a page and a title by which object it receives.
     */
    sealed class EnrollmentStep {
        object CreateStep : EnrollmentStep()
        object VerifyEmailStep : EnrollmentStep()
        object VerifyPhoneStep : EnrollmentStep()
    }

    override fun showCreateAccount() {
        activity.goToTermOfServicesActivity(false, true)
    }

    override fun goBack() {
        activity.goToSplashMvpActivity()
    }

    fun updateTitle() {
        // An activated user gets the recover title; any other user gets the create title.
        if(activity.isActivatedUser()) {
            activity.binding.textTitleProgress.text = activity.getString(R.string.join_obderex_recover)
        }
        else {
            activity.binding.textTitleProgress.text = activity.getString(R.string.join_obderex_create)
        }
    }

    override fun resetFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, emptying the back stack
        // before the next screen starts.
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The enrollment ends on the complete-profile prompt (in a cleared task, as the dashboard
        // was): its Continue marks the enrollment finished, which the splash reads, and opens the
        // dashboard.
        activity.startActivity(Intent(activity, CompleteProfileActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun showStep(enrollmentFragments: EnrollmentStep) {
        val viewPager = activity.binding.viewPager
        val adapter = viewPager.adapter
        // Refreshes the pages before switching; a null adapter only skips the refresh, and the
        // page and title still update.
        adapter?.notifyDataSetChanged()

        if(enrollmentFragments is EnrollmentStep.CreateStep) {
            // CreateStep is the only step that shows the back button.
            activity.showBackButton()
            viewPager.currentItem = 0
            updateTitle()
        }
        else if(enrollmentFragments is EnrollmentStep.VerifyEmailStep) {
            activity.hideBackButton()
            viewPager.currentItem = 1
            activity.binding.textTitleProgress.text = activity.getString(R.string.verify_email_text)
        }
        else if(enrollmentFragments is EnrollmentStep.VerifyPhoneStep) {
            activity.hideBackButton()
            viewPager.currentItem = 2
            activity.binding.textTitleProgress.text = activity.getString(R.string.verify_phone_text)
        }
    }
}
