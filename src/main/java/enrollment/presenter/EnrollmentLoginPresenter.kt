/*
 * Runs the login step of enrollment, linking the attached view to token, biometric and
 * pending-operation use cases. A code from the view goes through fetchToken, and the stored token
 * response decides between login success and session-store error handling. A received URI is
 * reduced to a token id and handed back to the view as JSON. Operation calls run in coroutines and
 * report through this presenter's callbacks, which forward to the view.
 */
package enrollment.presenter

import android.net.Uri
import android.text.TextUtils
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Token
import com.obderex.mobile.usecases.GetToken
import com.obderex.mobile.usecases.SetBiometricCancelled
import com.obderex.mobile.usecases.SetTokenResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.enrollment.steps.BiometricScreenView
import app.mvp.enrollment.steps.ProfilePhotoView
import app.mvp.presenter.BasePresenter
import app.mvp.view.WebViewController
import app.operation.async.OperationTasks
import kotlinx.coroutines.launch

class EnrollmentLoginPresenter(
    private val analytics: AnalyticsManager,
    private val getTokenUseCase: GetToken,
    private val setTokenResponse: SetTokenResponse,
    private val setBiometricCancelled: SetBiometricCancelled,
    private val operationAsyncTasks: OperationTasks
) : BasePresenter<BiometricScreenView>(), ProfilePhotoView {

    /**
     * Success goes to onOperationSucceeded, response errors to the session store via showError,
     * and other failures to onOperationError.
     */
    override fun sendOperationTask() {
        launch {
            operationAsyncTasks.sendOperation(true,
                ::onOperationSucceeded,
                ::showError,
                ::onOperationError)
        }
    }

    override fun logAnalyticsEvent() {
        analytics.logScreen(AnalyticsManager.AppConstants.LOGIN_EVENT)
    }

    override fun onOperationSucceeded() {
        view?.onOperationSucceeded()
    }

    override fun getOperationTask() {
        launch {
            // isViewAttached is read when the coroutine starts, and a fetched client opens the
            // biometric prompt.
            operationAsyncTasks.getOperation(::showError, ::showFingerPrintDialog, ::onOperationError, isViewAttached)
        }
    }

    private fun showError(error: AbstractResponse) {
        view?.sessionStore?.handleResponseError(error)
    }

    override fun showFingerPrintDialog(client: Client, traceId: String?) {
        // In order, the lambdas send ChoiceFirst to the view, do nothing, and pass the failed
        // attempt to handleError.
        view?.biometricsManager?.authenticate(null, traceId,
            {
                view?.onSendRequested(Choice.ChoiceFirst)
            },
            {},
            { failedAttempt -> view?.handleError(failedAttempt) })
    }

    override fun onUriReceived(uri: Uri?) {
        uri?.let {
            // The token id is the second segment of the encoded path
            val tokenId = it.encodedPath!!.split("/").let { token ->
                if (token.size > 1) token[1] else ""
            }
            val tokenDto = Token().apply {
                token = tokenId
            }
            val responseData = Gson().toJson(tokenDto)

            if (!TextUtils.isEmpty(responseData)) {
                view?.onTokenReceived(responseData)
            }
        }
    }

    override fun onCodeReceived(code: String) {
        fetchToken(code)
    }

    fun fetchToken(code: String) {
        launch {
            // The fetched response is stored through setTokenResponse, and the value that call
            // returns decides the branch.
            getTokenUseCase(code).apply {
                val tokenResponse = let {
                    setTokenResponse.invoke(it)
                }
                if (tokenResponse.isSuccessful()) {
                    (view as WebViewController).webView?.let {
                        it.loadUrl("about:blank")
                        view?.navigator?.onLoginSuccess()
                    }
                } else {
                    // Only failures that carry an error are sent to Crashlytics, but every failure
                    // reaches the session store.
                    if (tokenResponse.isFailure() && tokenResponse.hasError()) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(Throwable(tokenResponse.error))
                    }
                    view?.sessionStore?.handleResponseError(tokenResponse,
                        { resetLogin() },
                        { resetLogin() },
                        { resetLogin() },
                        { resetLogin() })
                }
            }
        }
    }

    override fun onOperationError() {
        view?.onOperationError()
    }

    override fun cancelOperationTask() {
        launch {
            operationAsyncTasks.cancelOperation(::showError)
        }
    }

    override fun resetLogin() {
        (view as WebViewController).reloadPage()
        setBiometricCancelled(true)
        view?.navigator?.onLoginCancel()
    }

    override fun cancelLogin() {
        setBiometricCancelled(true)
        view?.navigator?.onLoginCancel()
    }
}
