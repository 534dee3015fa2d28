/*
 * Drives an SMS code verification step of enrollment. It shows the stored phone number, keeps the
 * time of the last SMS request in storage, and sends resend requests through the RetrySMS use
 * case. When a resend fails with an error containing "403", it stores a flag that isResendBlocked
 * reads afterwards. A back press starts a verification status call whose listener either finishes
 * sign-up or shows an error and returns to the create step. attach must inject the delegate before
 * resendSms or clearDelegate can cancel the temporary user through it.
 */
package verifyemail

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.dialogs.DialogManager as DialogCustomManager
import app.mvp.presenter.BasePresenter
import app.mvp.view.ActivityActions
import app.ui.delegate.CancelTemporalUserDelegate
import app.navigation.enrollment.EnrollmentNavigator
import app.mvp.enrollment.steps.ControllerActions
import app.ui.biometric.login.pin.PinPresenterContract
import app.ui.biometric.login.pin.PinScreenContract
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.exceptions.BioException
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.LocalProfile
import com.obderex.mobile.domain.models.PinVerification
import com.obderex.mobile.domain.models.PollingListener
import com.obderex.mobile.usecases.CancelDisposable
import com.obderex.mobile.usecases.CancelTemporalUser
import com.obderex.mobile.usecases.ClearVerificationID
import com.obderex.mobile.usecases.GetForwardingLimitExpired
import com.obderex.mobile.usecases.GetSignUpData
import com.obderex.mobile.usecases.GetVerificationSent
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.RetrySMS
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.SetProfile
import com.obderex.mobile.usecases.SetVerificationSent
import com.obderex.mobile.usecases.VerificationStatus
import kotlinx.coroutines.launch

class VerifySmsPresenter(
    private val analyticsManager: AnalyticsManager,
    private val setIsTermsAcceptedLocal: SetIsTermsAcceptedLocal,
    private val getSignUpData: GetSignUpData,
    private val getCounterDown: GetVerificationSent,
    private val isActivatedUser: IsActivatedUser,
    private val cancelTemporalUserUseCase: CancelTemporalUser,
    private val verificationStatusUseCase: VerificationStatus,
    private val retrySMS: RetrySMS,
    private val getForwardingLimitExpired: GetForwardingLimitExpired,
    private val setForwardingLimitExpired: SetForwardingLimitExpired,
    private val setCounterDown: SetVerificationSent,
    private val setProfile: SetProfile,
    private val cancelDisposable: CancelDisposable,
    private val clearVerificationID: ClearVerificationID
) : BasePresenter<PinPresenterContract>(), PinScreenContract {
    /**
     * Starts empty and gets its collaborators only in attachPresenter, so clearDelegate relies on
     * attach having run while a view was set.
     */
    private val delegate =
        CancelTemporalUserDelegate<PinPresenterContract>()

    /**
     * Tracks the close screen, then cancels the temporary user through the injected delegate.
     */
    override fun resendSms() {
        analyticsManager.trackScreen(AnalyticsManager.AppConstants.closeScreenName())
        this.clearDelegate()
    }

    override fun trackScreen(screenTitle: String) {
        analyticsManager.trackScreen(screenTitle)
    }

    /**
     * The view changes only when both the sign-up data and its mobilePhone are non-null.
     */
    override fun onShow() {
        val signUpData = getSignUpData()
        val phone = signUpData?.mobilePhone
        if (phone != null) {
            view?.showPhone(phone)
        }
    }

    /** The time the last SMS was asked for, as stored (the resend lock counts from it). */
    override var smsRequestTime: Long
        get() = getCounterDown()
        set(time) {
            // No backing field is kept: the setter writes straight to storage and each get reads
            // it again through getCounterDown.
            setCounterDown(time)
        }

    override fun onBackPressed() {
        verifySmsTask()
    }

    override fun retrySms() {
        analyticsManager.trackEvent(
            AnalyticsManager.AppConstants.resendCategory(),
            AnalyticsManager.AnalyticsEvent.AnalyticsEventType.ACTION
        )
        analyticsManager.trackScreen(AnalyticsManager.AppConstants.resendScreenName())
        // Runs in the presenter's own coroutine scope, so the suspending retry call stays off the
        // caller's path.
        launch {
            val response: AbstractResponse = retrySMS.invoke()
            // An error string such as "HTTP 403 Forbidden" matches because contains looks anywhere
            // in the text. Other errors go to the dialog handler with an empty callback, and
            // success tells the view a retry was requested.
            if (response.hasError()) {
                val error = response.error
                // a 403 means no more resends are allowed
                if (error?.contains("403") == true) {
                    view?.openSmsApp()
                    setForwardingLimitExpired(true)
                } else {
                    view?.dialogs?.handleResponseError(response) {}
                }
            } else {
                view?.onRetryRequested()
            }
        }
    }

    /**
     * Returns the flag stored when a resend failed with a 403.
     */
    override fun isResendBlocked(): Boolean = getForwardingLimitExpired.invoke()

    /**
     * The call in retrySms resolves to this member function, and it ends in the same use case.
     */
    fun setForwardingLimitExpired(expired: Boolean) = setForwardingLimitExpired.invoke(expired)

    /**
     * The result comes back only through the listener's callbacks, which verificationStatusUseCase
     * receives along with the key "isFinished" and the value true.
     */
    private fun verifySmsTask() {
        launch {
            // Captured so that onSuccess, which is a plain callback, can still start
            // cancelDisposable in a coroutine.
            val scope = this
            val isFinished = true
            val listener = object : PollingListener<PinVerification> {
                override fun onSuccess(response: PinVerification) {
                    // Runs in this order: accept terms locally, clear the verification id, start
                    // cancellation, store a profile with empty strings and 50, then notify the
                    // view and track the event.
                    setIsTermsAcceptedLocal()
                    clearVerificationID()
                    scope.launch {
                        // Runs on its own, and the steps after it don't wait for it to finish.
                        cancelDisposable.invoke()
                    }
                    setProfile(LocalProfile("", "", "", 50))
                    view?.onCodeVerified()
                    analyticsManager.trackEvent(
                        AnalyticsManager.AppConstants.verifyCategory(),
                        AnalyticsManager.AnalyticsEvent.AnalyticsEventType.ACTION
                    )
                }

                override fun onError(error: Throwable) {
                    if (error is BioException) {
                        myLog("validate Verification Error", error.code.toString())
                        // Codes 400, 404 and 500 show the invalid code dialog, and 410 shows the
                        // expired phone dialog. Any other code, 401 for example, falls to the
                        // generic error dialog, as does any throwable that isn't a BioException.
                        when (error.code) {
                            400,404,500 -> {
                                view?.dialogs?.showInvalidCodeError()
                            }
                            410 ->{
                                view?.dialogs?.showExpiredPhoneError(messageKey = "REG_expiredPhone")
                            }
                            else ->{
                                view?.dialogs?.showErrorDialog {}
                            }
                        }
                    }else{
                        view?.dialogs?.showErrorDialog {}
                    }
                    // Logs every error type, even when its message is null.
                    myLog("validate Verification Error", error.message)
                    // any failure sends the user back to the create step
                    view?.navigator?.showStep(EnrollmentNavigator.EnrollmentStep.CreateStep)
                }
            }
            verificationStatusUseCase.invoke("isFinished",isFinished,listener)
        }
    }

    /**
     * With no view set this does nothing, and the delegate stays uninjected.
     */
    override fun attach() {
        view?.let {
            attachPresenter(
                presenter = this,
                view = it,
                isActivatedUser = isActivatedUser,
                cancelTemporalUser = cancelTemporalUserUseCase,
                dialogCustomManager = it.dialogs,
                router = it.navigator
            )
        }
    }

    /**
     * Passes its arguments unchanged to delegate.inject, so a later call replaces what an earlier
     * one injected.
     */
    fun attachPresenter(
        presenter: BasePresenter<PinPresenterContract>,
        view: ActivityActions,
        isActivatedUser: IsActivatedUser,
        cancelTemporalUser: CancelTemporalUser,
        dialogCustomManager: DialogCustomManager,
        router: ControllerActions
    ) {
        delegate.inject(
            presenter,
            view,
            isActivatedUser,
            cancelTemporalUser,
            dialogCustomManager,
            router
        )
    }

    /**
     * Acts on whatever attachPresenter injected last.
     */
    fun clearDelegate() {
        delegate.cancelTemporalUser()
    }

}
