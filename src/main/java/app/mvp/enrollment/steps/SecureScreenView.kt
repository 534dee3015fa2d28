package app.mvp.enrollment.steps

import app.mvp.view.MvpView
import app.ui.dialogs.DialogManager

/**
 * The enrollment screen as its presenter sees it: the step navigator, its dialogs and the stepper.
 */
interface SecureScreenView: MvpView {
    val router: ControllerActions
    val dialogHelper: DialogManager
    /** Moves the stepper indicator to [step] (0 form, 1 email, 2 phone, 3 done). */
    fun showStep(step: Int)
}
