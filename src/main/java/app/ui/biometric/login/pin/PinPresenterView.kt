package app.ui.biometric.login.pin

import app.mvp.enrollment.steps.ControllerActions
import app.mvp.view.ActivityActions
import app.ui.dialogs.DialogManager

/**
 * This shares dialogManager() and actions() with PinPresenterContract; the two differ only in
 * their callbacks.
 */
interface PinPresenterView : ActivityActions {
    fun dialogManager(): DialogManager
    fun actions(): ControllerActions

    fun showPinError()
    fun showPinCorrect()
    fun showCancel()
    fun showPin(password: String)
}
