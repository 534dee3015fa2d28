/*
 * Runs the email-verification step of enrollment. It shows the signed-up email, resends the
 * verification mail, polls the server until the mail is confirmed, then finishes verification and
 * moves the router on. The send time and the forwarding-limit flag are stored through use cases,
 * and the view reads them back through getLastEmailSentTime and isRetryLimitReached. resetEmail
 * uses the delegate that start injects. Server work runs inside launch, and results reach the view
 * through view?, so they are dropped when no view is attached.
 */
package verifyemail

import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.exceptions.BioException
import com.obderex.mobile.domain.models.PinVerification
import com.obderex.mobile.domain.models.PollingListener
import com.obderex.mobile.usecases.CancelTemporalUser
import com.obderex.mobile.usecases.GetForwardingLimitExpired
import com.obderex.mobile.usecases.GetSignUpData
import com.obderex.mobile.usecases.GetVerificationSent
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.RetryEmail
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import com.obderex.mobile.usecases.SetVerificationSent
import com.obderex.mobile.usecases.VerificationEmailFinished
import com.obderex.mobile.usecases.VerificationStatus
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.mvp.view.ActivityActions
import app.mvp.enrollment.steps.ControllerActions
import app.navigation.enrollment.EnrollmentNavigator
import app.ui.biometric.login.pin.PinPresenterView
import app.ui.biometric.login.pin.PinScreenView
import app.ui.delegate.CancelTemporalUserDelegate
import app.ui.dialogs.DialogManager
import kotlinx.coroutines.launch

class VerifyEmailPresenter constructor(private val analyticsManager: AnalyticsManager,
                          private val getSignUpData: GetSignUpData,
                          private val getCounterDown: GetVerificationSent,
                          private val setCounterDown: SetVerificationSent,
                          private val retryEmail: RetryEmail,
                          private val getForwardingLimitExpired: GetForwardingLimitExpired,
                          private val setForwardingLimitExpired: SetForwardingLimitExpired,
                          private val isActivatedUser: IsActivatedUser,
                          private val cancelTemporalUserUseCase: CancelTemporalUser,
                          private val verificationEmailFinished: VerificationEmailFinished,
                          private val verificationStatus: VerificationStatus)
    : BasePresenter<PinPresenterView>(), PinScreenView {

    /**
     * Holds the presenter, view, use cases, dialog manager and router passed in attachView, and
     * stays unwired until start calls attachView.
     */
    private val cancelTemporalUserDelegate = CancelTemporalUserDelegate<PinPresenterView>()

    /**
     * Leaving the step logs an exit event, then asks the delegate to cancel the temporary user.
     */
    override fun resetEmail() {
        analyticsManager.sendEvent(AnalyticsManager.AppConstants.verifyEmailExitEvent())
        unbindView()
    }

    /**
     * Returns the time stored by setLastEmailSentTime, which goToNextStep sets to the current
     * time.
     */
    override fun getLastEmailSentTime(): Long {
        return getCounterDown.invoke()
    }

    override fun resendEmail() {
        analyticsManager.trackEvent(AnalyticsManager.AppConstants.resendEmailClickEvent(),
                AnalyticsManager.AnalyticsEvent.AnalyticsEventType.ACTION)
        analyticsManager.sendEvent(AnalyticsManager.AppConstants.resendEmailEvent())
        launch {
            val response = retryEmail.invoke()
            if (response.hasError()) {
                // The error text is matched by substring, so any error containing "403" is treated
                // as the resend limit. The view opens the mail app, and the flag is stored so that
                // isRetryLimitReached then returns true.
                if (response.error?.contains("403") == true) {
                    view?.openEmailApp()
                    setForwardingLimitExpired(true)
                } else {
                    // Every other error goes to the dialog manager with an empty callback.
                    view?.dialogHelper?.handleResponseError(response) { }
                }
            } else {
                view?.sendVerificationCode()
            }
        }
    }

    override fun goToNextStep() {
        // Store the time the success message is shown as the new verification-sent time
        analyticsManager.sendEvent(AnalyticsManager.AppConstants.emailSentEvent())
        setLastEmailSentTime(System.currentTimeMillis())
        // Clearing the flag makes isRetryLimitReached return false for later checks.
        setForwardingLimitExpired(false)
        view?.router?.showStep(EnrollmentNavigator.EnrollmentStep.VerifyPhoneStep)
    }

    override fun start() {
        // The delegate is wired only when a view exists. The same view supplies the
        // ActivityActions, the dialogHelper and the router.
        view?.let {
            attachView(this, it, isActivatedUser, cancelTemporalUserUseCase, it.dialogHelper, it.router)
        }
    }

    override fun checkEmailVerification() {
        verifyEmailTask()
    }

    /**
     * Reads back the flag that resendEmail sets on a 403 and goToNextStep clears.
     */
    override fun isRetryLimitReached(): Boolean {
        return getForwardingLimitExpired.invoke()
    }

    /**
     * If there is no sign-up data or the email is null, nothing is shown.
     */
    override fun loadEmail() {
        val user = getSignUpData.invoke()
        user?.email?.let {
            view?.showEmail(it)
        }
    }

    /**
     * Also called by resendEmail and goToNextStep, so every write to the flag goes through the use
     * case here.
     */
    fun setForwardingLimitExpired(isForwardingLimitExpired: Boolean) {
        this.setForwardingLimitExpired.invoke(isForwardingLimitExpired)
    }

    override fun setLastEmailSentTime(timeMillis: Long) {
        this.setCounterDown.invoke(timeMillis)
    }

    fun unbindView() {
        cancelTemporalUserDelegate.cancelTemporalUser()
    }

    fun attachView(presenter: BasePresenter<PinPresenterView>,
                   view: ActivityActions,
                   isActivatedUser: IsActivatedUser,
                   cancelTemporalUser: CancelTemporalUser,
                   dialogHelper: DialogManager,
                   router: ControllerActions) {

        cancelTemporalUserDelegate.inject(presenter, view, isActivatedUser, cancelTemporalUser,
                dialogHelper, router)
    }

    /**
     * Confirms the polled uuid with the server. On success it sets the app-wide email-verified
     * flag before telling the view, so later reads of that flag already see true.
     */
    private fun verifyEmailFinish(emailUuid: String) {

        launch {
            val response = verificationEmailFinished.invoke(emailUuid)
            if (response.hasError()) {
                view?.dialogHelper?.handleResponseError(response)
            } else {
                BioApp.instance.emailVerifiedSetter().invoke(true)
                view?.onVerificationSuccess()
            }
        }
    }

    private fun verifyEmailTask() {
        launch {
            verificationStatus.invoke("MAIL", true, object : PollingListener<PinVerification> {
                override fun onSuccess(response: PinVerification) {
                    myLog("RX", response.pins.toString())
                    // The uuid is force-unwrapped, so a null uuid throws here and
                    // verifyEmailFinish is never called.
                    verifyEmailFinish(response.uuid!!)
                    analyticsManager.trackEvent(AnalyticsManager.AppConstants.emailVerifiedEvent(),
                            AnalyticsManager.AnalyticsEvent.AnalyticsEventType.ACTION)

                }

                override fun onError(error: Throwable) {
                    if (error is BioException) {
                        myLog("validate Verification Error", error.code.toString())
                        // For example, code 410 shows the expired-email dialog with key
                        // REG_expiredEmail. Codes 400, 404 and 500 show the server error. Any
                        // other code shows the generic verification error.
                        when (error.code) {
                            400, 404, 500 -> {
                                view?.dialogHelper?.showServerError()
                            }
                            410 -> view?.dialogHelper?.showExpiredEmailError(messageKey = "REG_expiredEmail")
                            else -> {
                                view?.dialogHelper?.showVerificationError {}
                            }
                        }
                    } else {
                        // A throwable that is not a BioException has no code to map, so it gets
                        // the generic verification error.
                        view?.dialogHelper?.showVerificationError { }
                    }

                    myLog("validate Verification Error", error.message)
                    // Whichever dialog was shown, every polling error sends the router back to
                    // CreateStep.
                    view?.router?.showStep(EnrollmentNavigator.EnrollmentStep.CreateStep)
                }
            })
        }
    }

}
