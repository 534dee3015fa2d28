package app.mvp.enrollment.steps

import app.mvp.view.ActivityActions
import app.ui.dialogs.DialogManager

/**
 * actions() returns the same ControllerActions type that SecureScreenView exposes.
 */
interface PasswordPresenterView : ActivityActions {
    fun dialogManager(): DialogManager

    fun actions(): ControllerActions
    fun hideKeyboard()
    fun finishStep()
}
