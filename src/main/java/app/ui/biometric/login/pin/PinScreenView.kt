package app.ui.biometric.login.pin

import app.mvp.presenter.Presenter

interface PinScreenView : Presenter<PinPresenterView> {
    fun showPinPrompt()
    fun showPinSetError()
    fun clearPin()

    fun showCurrentPin()

    /**
     * No unit is stated for the Long; setLockTime takes the same type, and PinScreenContract
     * declares the same lock members.
     */
    fun remainingLockTime(): Long
    fun onLocked()

    fun showAuthenticating()

    fun setLockTime(long: Long)
    fun isLocked(): Boolean
}
