package app.ui.biometric.login.pin

import app.mvp.presenter.Presenter

/**
 * The verify-SMS step's presenter (VerifySmsPresenter) as VerifySmsFragment drives it: the time of
 * the last SMS (its 45-second lock), the phone shown, the resend limit, the resend, the change of
 * phone (cancel of the temporary user) and the polling of the verification.
 */
interface PinScreenContract : Presenter<PinPresenterContract> {
    var smsRequestTime: Long
    fun onShow()
    fun isResendBlocked(): Boolean
    fun attach()
    fun resendSms()
    fun retrySms()
    fun trackScreen(screenTitle: String)
    fun onBackPressed()
}
