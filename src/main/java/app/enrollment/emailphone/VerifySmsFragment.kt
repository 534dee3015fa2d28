/*
 * Runs the SMS step of enrollment: it shows the phone number, offers a resend link and a retry
 * button, and blocks resending until 45 seconds have passed since presenter.smsRequestTime. The
 * countdown is rebuilt from that timestamp whenever the page resumes while visible, becomes
 * visible or a resend is confirmed, and it is stopped on pause. The presenter drives the screen
 * through onCodeVerified, onRetryRequested and openSmsApp. The codeSent flag picks between the
 * sent state and the resend prompt. After verification, a delayed runnable resets the navigator's
 * fragments, and onDestroy removes it.
 */
package app.enrollment.emailphone

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.mvp.enrollment.steps.ControllerActions
import app.mvp.fragment.BaseMvpFragment
import app.mvp.login.goToErrorRetryLimit
import app.ui.binding.FragmentVerifyCodesSmsBinding
import app.ui.biometric.login.pin.PinPresenterContract
import app.ui.biometric.login.pin.PinScreenContract
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import com.obderex.mobile.obderex_android_app.ui.util.ContactChannel
import com.obderex.mobile.obderex_android_app.ui.util.helpers.disableButton
import com.obderex.mobile.obderex_android_app.ui.util.helpers.enableButton
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import org.koin.android.scope.currentScope
import org.koin.core.parameter.parametersOf

class VerifySmsFragment : BaseMvpFragment<PinPresenterContract>(), PinPresenterContract {
    lateinit var binding: FragmentVerifyCodesSmsBinding
    private var resendTimer: CountDownTimer? = null
    /**
     * Mirrors userVisibleHint; onResume and onBackPressed only act while it is true.
     */
    private var visibleToUser = false
    private var codeSent = false
    private var retryDialog: Dialog? = null
    private var timeoutDialog: Dialog? = null
    /**
     * Posts to the main looper so resetFragments runs on the UI thread; the runnable is one fixed
     * instance so onDestroy can remove exactly what was posted.
     */
    private val nextStepHandler = Handler(Looper.getMainLooper())
    private val nextStepRunnable = Runnable { navigator.resetFragments() }

    // The scope is resolved when the fragment is constructed; the dependencies on first use.
    override val presenter: PinScreenContract by currentScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.get<PinScreenContract>() }
    }

    override val navigator: ControllerActions by currentScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.get<ControllerActions> { parametersOf(activity) } }
    }

    override val dialogs: DialogManager by currentScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.get<DialogManager> { parametersOf(activity) } }
    }

    companion object {
        fun create() = VerifySmsFragment()
    }

    /**
     * Freezes the resend controls once a code is confirmed: the link is dimmed and not clickable,
     * progress is hidden, retry is disabled and any countdown is stopped.
     */
    private fun showCodeSentState() {
        codeSent = true
        binding.smsIconOk.visibility = View.VISIBLE
        binding.notReceivedSmsCodes.text = getString(R.string.modify_phone)
        binding.notReceivedSmsCodes.alpha = 0.4f
        binding.notReceivedSmsCodes.isClickable = false
        binding.timerProgress.visibility = View.GONE
        binding.btnRetrySms.disableButton()
        stopResendTimer()
    }

    private fun hideResendProgress() {
        stopResendTimer()
        binding.timerProgress.visibility = View.GONE
        binding.btnRetrySms.disableButton()
    }

    /**
     * codeSent starts false, so the first call from onViewCreated shows the resend prompt.
     */
    private fun updateSmsState() {
        if (!codeSent) {
            showResendPrompt()
            return
        }
        showCodeSentState()
    }

    private fun showResendPrompt() {
        codeSent = false
        binding.notReceivedSmsCodes.text = getString(R.string.modify_phone)
        binding.notReceivedSmsCodes.visibility = View.VISIBLE
    }

    /**
     * Passing true makes resend available and hides the progress; passing false dims the link and
     * shows progress while a countdown runs.
     */
    private fun updateResendControls(active: Boolean) {
        if (active) {
            binding.timerText.text = ""
            binding.notReceivedSmsCodes.alpha = 1.0f
            binding.notReceivedSmsCodes.isClickable = true
            binding.btnRetrySms.enableButton()
            binding.timerProgress.visibility = View.GONE
        } else {
            binding.notReceivedSmsCodes.alpha = 0.4f
            binding.notReceivedSmsCodes.isClickable = false
            binding.btnRetrySms.disableButton()
            binding.timerProgress.visibility = View.VISIBLE
        }
    }

    /**
     * Example: a request made 30000 ms ago gives a 15000 ms timer ticking each second, with resend
     * enabled in onFinish.
     */
    fun startResendTimer() {
        val elapsedTime = System.currentTimeMillis() - presenter.smsRequestTime
        // A new SMS may be requested 45 seconds after the last one
        // A countdown that is already running is replaced by one rebuilt from smsRequestTime.
        stopResendTimer()
        if (elapsedTime >= 45000L) {
            // Once 45 seconds have passed, resend is enabled at once and no timer is started.
            updateResendControls(true)
        } else {
            resendTimer = object : CountDownTimer(45000L - elapsedTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    updateResendControls(false)
                    // Integer division truncates, so 14999 ms remaining shows as 14.
                    binding.timerText.text = (millisUntilFinished / 1000).toString()
                }

                override fun onFinish() {
                    updateResendControls(true)
                }
            }.also { it.start() }
        }
    }

    override fun openSmsApp() {
        // Navigates through goToErrorRetryLimit with the SMS channel name, then stops the
        // countdown and disables retry.
        activity?.goToErrorRetryLimit(ContactChannel.SMS.name)
        hideResendProgress()
    }

    override fun onCodeVerified() {
        retryDialog?.cancel()
        timeoutDialog?.cancel()
        codeSent = true
        updateSmsState()
        // This cast throws if the fragment is hosted by any other activity.
        val enrollmentActivity = activity as EnrollmentActivity
        enrollmentActivity.showStep(3)
        // Fragments are reset 3000 ms later unless onDestroy removes the callback first.
        nextStepHandler.postDelayed(nextStepRunnable, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        nextStepHandler.removeCallbacks(nextStepRunnable)
    }

    override fun onRetryRequested() {
        // The dialog is kept in timeoutDialog so onCodeVerified can cancel it if verification
        // arrives while it is open.
        timeoutDialog = dialogs.showResendSmsDialog {
            presenter.smsRequestTime = System.currentTimeMillis()
            // startResendTimer replaces the running timer with the 45-second countdown from the new
            // request time.
            startResendTimer()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVerifyCodesSmsBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onPause() {
        super.onPause()
        // onResume rebuilds the timer from smsRequestTime, so the time spent paused still counts
        // toward the 45 seconds.
        stopResendTimer()
    }

    override fun onResume() {
        super.onResume()
        if (visibleToUser) {
            presenter.onShow()
            startResendTimer()
            // A blocked resend overrides the timer just started: progress is hidden and retry
            // stays disabled.
            if (presenter.isResendBlocked()) {
                hideResendProgress()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BasePresenterActivity<*>).getBioApp()
        presenter.attach()
        // Only forwards to the presenter when the page is currently visible.
        onBackPressed()
        updateSmsState()
        binding.notReceivedSmsCodes.setSafeOnClickListener {
            // The dialog is kept in retryDialog so onCodeVerified can cancel it.
            retryDialog = dialogs.showResetSmsForcedDialog {
                presenter.resendSms()
            }
        }
        binding.btnRetrySms.setSafeOnClickListener {
            presenter.retrySms()
        }
    }

    override fun showPhone(phone: String) {
        binding.phoneText.text = phone
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = userVisibleHint
        // Before the view exists, only the flag is stored, and onResume does the remaining work
        // later.
        if (view != null && isVisibleToUser) {
            presenter.onBackPressed()
            presenter.onShow()
            presenter.trackScreen(AnalyticsManager.AppConstants.getScreenName())
            startResendTimer()
        }
    }

    override fun onBackPressed() {
        // As on the email page: only the page on screen polls the verification.
        if (visibleToUser) presenter.onBackPressed()
    }

    /**
     * This method reads binding, so calling it before onCreateView throws; calling it repeatedly
     * is harmless because the timer is nulled after cancel.
     */
    fun stopResendTimer() {
        binding.timerText.text = ""

        if (resendTimer != null) {
            resendTimer!!.cancel()
            resendTimer = null
        }
    }
}
