/*
 * Presents the biometric approval step: showDetails opens a prompt whose success launches
 * sendOperation(true) and whose failure cancels with the prompt's code. Both cancel paths go
 * through cancelWithCode, which cancels the operation and then reports the code to the view's
 * progress listener. A successful send reports through that listener's onCancel instead. Every
 * view call is null-safe, so with no view attached nothing is shown or reported.
 */
package com.obderex.mobile.obderex_android_app.ui.biometrics

import app.ui.contracts.client.PlaceClientPresenter
import app.ui.contracts.client.PlaceClientView
import app.operation.async.OperationTasks
import app.mvp.presenter.BasePresenter
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import kotlinx.coroutines.launch

class BiometricPresenter(private val operationAsyncTasks: OperationTasks) :
    BasePresenter<PlaceClientPresenter>(),
    PlaceClientView {
    /**
     * Set only by showClient; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mClient: Client

    override fun cancel() {
        view?.confirm()
        view?.getBiometricsManager()?.dismissBiometricDialog()
        cancelWithCode(7)
    }

    /**
     * Accept: the approval is sent only once the fingerprint is recognised; a refused, failed or
     * cancelled prompt cancels the operation instead.
     */
    override fun showDetails(title: String, message: String) {
        view?.getBiometricsManager()?.showBiometricDialog(title = title, subtitle = message,
            authenticatedAction = {
                launch {
                    operationAsyncTasks.sendOperation(true,
                        onSuccess = {
                            view?.getProgressListener()?.onCancel()
                        },
                        onError = ::showError,
                        onFailure = ::cancel)
                }
            },
            failedAction = { cancelWithCode(it) })
    }

    /**
     * Shared by a refused prompt and cancel(); the listener receives the given code, for example 7
     * when called from cancel().
     */
    private fun cancelWithCode(code: Int) {
        launch {
            operationAsyncTasks.cancelOperation {}
            view?.getProgressListener()?.onProgress(code)
        }
    }

    fun showError(error: AbstractResponse) {
        view?.getBiometricsManager()?.dismissBiometricDialog()
        view?.getDialogCustomManager()?.showErrorDialog(error)
    }

    override fun showClient(client: Client) {
        this.mClient = client
        view?.setClient(this.mClient)
    }
}
