package app.ui.biometric.login.pin

import app.mvp.enrollment.steps.ControllerActions
import com.obderex.mobile.obderex_android_app.base.views.BaseFragmentView
import app.ui.dialogs.DialogManager

/**
 * The verify-email step (VerifyEmailFragment) as its presenter sees it: the enrollment navigator,
 * its dialogs, the email shown, the resend notice, the resend limit and the verified state.
 */
interface PinPresenterView : BaseFragmentView {
    val router: ControllerActions
    val dialogHelper: DialogManager
    fun onBackPressed()
    fun openEmailApp()
    fun onVerificationSuccess()
    fun sendVerificationCode()
    fun showEmail(email: String)
}
