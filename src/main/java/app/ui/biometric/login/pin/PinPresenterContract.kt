package app.ui.biometric.login.pin

import app.mvp.enrollment.steps.ControllerActions
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.base.views.BaseFragmentView

/**
 * The verify-SMS step (VerifySmsFragment) as its presenter sees it: the enrollment navigator, its
 * dialogs, the phone shown, the resend notice, the resend limit and the verified state.
 */
interface PinPresenterContract : BaseFragmentView {
    val navigator: ControllerActions
    val dialogs: DialogManager
    fun openSmsApp()
    fun onCodeVerified()
    fun onRetryRequested()
    fun showPhone(phone: String)
}
