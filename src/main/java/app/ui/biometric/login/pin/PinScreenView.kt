package app.ui.biometric.login.pin

import app.mvp.presenter.Presenter

/**
 * The verify-email step's presenter (VerifyEmailPresenter) as VerifyEmailFragment drives it: the
 * email polling, the resend and its 45-second lock (the last send time), the resend limit, and the
 * next step.
 */
interface PinScreenView : Presenter<PinPresenterView> {
    fun start()
    fun resetEmail()
    fun resendEmail()
    fun loadEmail()
    fun isRetryLimitReached(): Boolean
    fun checkEmailVerification()
    fun getLastEmailSentTime(): Long
    fun setLastEmailSentTime(timeMillis: Long)
    fun goToNextStep()
}
