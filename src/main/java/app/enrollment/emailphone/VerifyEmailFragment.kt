/*
 * Shows the email address being verified, polls the presenter for verification, and locks the
 * resend controls for 45 seconds after the last send with a countdown. It keeps whether the page
 * is on screen in userVisible, which setUserVisibleHint updates and which onResume and
 * onBackPressed check before polling or restarting the timer. All timer paths share
 * countDownTimer, so callers run stopTimer before startTimer. On success it draws the verified
 * state, then posts a runnable that advances to the next step 3 seconds later.
 */
package app.enrollment.emailphone

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.mvp.fragment.BaseMvpFragment
import app.ui.binding.FragmentVerifyCodesEmailBinding
import app.ui.dialogs.DialogManager
import app.mvp.enrollment.steps.ControllerActions
import app.ui.biometric.login.pin.PinPresenterView
import app.ui.biometric.login.pin.PinScreenView
import app.mvp.login.goToErrorRetryLimit
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.ContactChannel
import com.obderex.mobile.obderex_android_app.ui.util.helpers.disableButton
import com.obderex.mobile.obderex_android_app.ui.util.helpers.enableButton
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import org.koin.android.scope.currentScope
import org.koin.core.parameter.parametersOf

class VerifyEmailFragment : BaseMvpFragment<PinPresenterView>(), PinPresenterView {
    override val presenter: PinScreenView by currentScope.inject()
    override val router: ControllerActions by currentScope.inject { parametersOf(activity) }
    override val dialogHelper: DialogManager by currentScope.inject { parametersOf(activity) }

    lateinit var binding: FragmentVerifyCodesEmailBinding

    /**
     * Mirrors userVisibleHint. It keeps polling and timer restarts off while the page sits
     * offscreen.
     */
    private var userVisible = false
    /**
     * Selects which state updateVerificationState draws. showEmailVerified and showModifyEmail
     * also overwrite it.
     */
    private var emailVerified = false
    /**
     * Null means no countdown is running. startTimer only builds a new timer in that case.
     */
    private var countDownTimer: CountDownTimer? = null
    private var resendDialog: Dialog? = null
    private var errorDialog: Dialog? = null
    private var loadingDialog: Dialog? = null
    private val nextStepHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 3000 ms after success on the main looper. It resets the page to the unverified look
     * before the presenter advances.
     */
    private val nextStepRunnable = Runnable {
        emailVerified = false
        updateVerificationState()
        presenter.goToNextStep()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVerifyCodesEmailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start()

        (activity as BasePresenterActivity<*>).getBioApp()

        // Called here for its reset rather than for navigation: it clears emailVerified, polls if
        // the page is visible, and redraws.
        onBackPressed()

        updateVerificationState()

        binding.notReceivedCodes.setSafeOnClickListener {
            resendDialog = dialogHelper.showForcedEmailResetDialog { 
                stopTimer()
                presenter.resetEmail()
            }
        }

        binding.btnRetryEmail.setSafeOnClickListener {
            presenter.resendEmail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending step change so it cannot run after the fragment is destroyed.
        nextStepHandler.removeCallbacks(nextStepRunnable)
        stopTimer()
    }

    override fun onPause() {
        super.onPause()
        // The countdown is cancelled here. onResume rebuilds it from the stored send time, so the
        // remaining lock time is recomputed rather than lost.
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        if(userVisible) {
            presenter.loadEmail()
            startTimer()
            // Runs after startTimer so that its disabling of the retry button overrides any
            // enabling done by startTimer.
            if(presenter.isRetryLimitReached()) {
                hideResendProgress()
            }
        }
    }

    override fun onBackPressed() {
        emailVerified = false
        // Only the page on screen polls: offscreen (created beside the form, or refreshed while
        // the phone step shows) a poll found no verification yet (an error over the form) or found
        // the email verified again and asked for one more SMS each time.
        if (userVisible) presenter.checkEmailVerification()
        updateVerificationState()
    }

    fun stopTimer() {
        binding.tvTimer.text = ""
        countDownTimer?.cancel()
        countDownTimer = null

    }

    fun startTimer() {
        // Milliseconds elapsed since the presenter's last recorded send.
        val diff = System.currentTimeMillis() - presenter.getLastEmailSentTime()

        // Resending stays locked for 45 seconds after the last email was sent
        if(countDownTimer == null && diff<45000) {
            countDownTimer = object : CountDownTimer(45000 - diff, 1000) {
             override fun onTick(millisUntilFinished: Long) {
                 setResendState(false)
                 binding.tvTimer.text = (millisUntilFinished/1000).toString()
             }

             override fun onFinish() {
                 setResendState(true)
             }

        }.start()
        } else {
            setResendState(true)
            stopTimer()
        }
    }


    override fun openEmailApp() {
        // Opens the retry-limit error screen for the email channel, then hides the resend
        // progress.
        activity?.apply { goToErrorRetryLimit(ContactChannel.EMAIL.name) }
        hideResendProgress()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = userVisibleHint
        // Does nothing before the view exists. Once visible, it stamps now as the send time, so
        // the 45-second lock starts over.
        if(view != null) {
            if(isVisibleToUser) {
                presenter.checkEmailVerification()
                presenter.loadEmail()
                loadingDialog = dialogHelper.showEmailSentDialog()
                presenter.setLastEmailSentTime(System.currentTimeMillis())
                stopTimer()
                startTimer()
            }
        }
    }

    override fun onVerificationSuccess() {
        // Closes any open dialogs so none stays over the verified state.
        resendDialog?.cancel()
        errorDialog?.cancel()

        emailVerified = true
        updateVerificationState()
        stopTimer()

        // The delay leaves the verified icon on screen before the runnable moves on.
        nextStepHandler.postDelayed(nextStepRunnable, 3000)
    }

    override fun sendVerificationCode() {
        // On confirmation it stamps a new send time, then stops and restarts the countdown.
        // Without stopTimer, startTimer would cancel the running timer instead of restarting it.
        errorDialog = dialogHelper.showResendEmailDialog { 
            presenter.setLastEmailSentTime(System.currentTimeMillis())
            stopTimer()
            startTimer()
        }
    }

    override fun showEmail(email: String) {
        binding.emailValue.text = email
    }

    private fun setResendState(enable: Boolean) {
        // True clears the countdown text and restores the link and button. False dims the link and
        // shows the progress indicator.
        if(enable) {
            binding.tvTimer.text = ""
            binding.notReceivedCodes.alpha = 1F
            binding.notReceivedCodes.isClickable = true
            binding.btnRetryEmail.enableButton()
            binding.progressTimer.visibility = GONE
        } else  {
            binding.notReceivedCodes.alpha = 0.4F
            binding.notReceivedCodes.isClickable = false
            binding.btnRetryEmail.disableButton()
            binding.progressTimer.visibility = VISIBLE
        }
    }

    private fun updateVerificationState() {
        if (emailVerified) showEmailVerified()
        else showModifyEmail()
    }

    private fun showEmailVerified() {
        // Leaves both resend controls disabled until setResendState runs again.
        loadingDialog?.cancel()
        emailVerified = true
        binding.ivEmailIconOk.visibility = VISIBLE
        binding.notReceivedCodes.alpha = 0.4F
        binding.notReceivedCodes.isClickable = false
        binding.progressTimer.visibility = GONE
        binding.btnRetryEmail.disableButton()
        stopTimer()
    }

    private fun showModifyEmail() {
        emailVerified = false
        binding.ivEmailIconOk.visibility = GONE
        // Only resets the link text and icon. Whether the link can be clicked stays as
        // setResendState last left it.
        binding.notReceivedCodes.text = getString(R.string.modify_email)
        binding.notReceivedCodes.setLinksClickable(true)
        binding.notReceivedCodes.visibility = VISIBLE
        binding.ivEmailIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.bioicon_verify_email))
    }

    /**
     * Stops the countdown and disables the retry button, even if the timer had just enabled it.
     */
    private fun hideResendProgress() {
        stopTimer()
        binding.progressTimer.visibility = GONE
        binding.btnRetryEmail.disableButton()
    }

    companion object {
        fun newInstance(): VerifyEmailFragment {
            return VerifyEmailFragment()
        }
    }
}
