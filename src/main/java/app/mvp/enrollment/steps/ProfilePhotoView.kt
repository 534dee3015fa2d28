package app.mvp.enrollment.steps

import android.net.Uri
import app.mvp.presenter.Presenter
import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.obderex_android_app.ui.views.operations.OperationsContract

/**
 * The type argument is BiometricScreenView, so code working through this view deals with a
 * BiometricScreenView as its counterpart. Its one implementer is the web login's presenter
 * (EnrollmentLoginPresenter): the code the login page returns, the token, the operation the
 * linked device then approves, and leaving the login.
 */
interface ProfilePhotoView : ScreenView<BiometricScreenView>, Presenter<BiometricScreenView>,
    OperationsContract.OperationsPresenter<BiometricScreenView> {
    fun logAnalyticsEvent()
    fun onCodeReceived(code: String)
    fun onUriReceived(uri: Uri?)
    fun showFingerPrintDialog(client: Client, traceId: String?)
    fun onOperationSucceeded()
    fun onOperationError()
    fun resetLogin()
    fun cancelLogin()
}
