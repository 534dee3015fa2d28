package app.ui.biometric.login.pin

import app.mvp.enrollment.steps.ControllerActions
import app.mvp.view.ActivityActions
import app.ui.dialogs.DialogManager

/**
 * The type argument of PinScreenContract; it receives saved, cancelled and cleared outcomes.
 */
interface PinPresenterContract : ActivityActions {
    fun dialogManager(): DialogManager
    fun actions(): ControllerActions

    fun onPinSaved()
    fun onCancelled()
    fun onPinCleared()
    fun showPin(password: String)
}
