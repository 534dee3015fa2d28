package app.mvp.enrollment.steps

import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.base.views.BaseFragmentView

/**
 * The sign-up form (EnrollmentEmailPhoneFragment) as its presenter sees it: its dialogs, the step
 * navigator, and the form's own resets.
 */
interface PasswordPresenterView : BaseFragmentView {
    val networkChecker: DialogManager
    val navigator: ControllerActions
    fun updateUi()
    fun toggleMode()
    fun focusPhone()
    fun clearFocusListeners()
}
