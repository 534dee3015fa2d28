package app.ui.biometric.login.pin

import app.mvp.presenter.Presenter

/**
 * The lock members mirror PinScreenView, so changes to the lock signatures have to be made in
 * both.
 */
interface PinScreenContract : Presenter<PinPresenterContract> {
    fun onPinEntered(password: String)
    fun onCancel()
    fun onStart()
    fun onRetry()
    fun remainingLockTime(): Long
    fun isLocked(): Boolean
    fun onForgotPin()

    fun setLockTime(long: Long)
    fun clearPin()
}
