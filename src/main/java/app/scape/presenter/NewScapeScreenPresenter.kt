/*
 * Links this device to an account using a scanned token, then asks for pending operations and
 * turns their error codes into screen actions. The delegate field is the shared state: every send,
 * get, cancel and clear call is forwarded to it. bindView sets up the delegate with a coroutine
 * scope, the view and its dialog and biometrics managers. onRetry calls bindView with this
 * presenter and the current view, then logs an analytics event. A successful linkDevice call leads
 * to handleRequest(GET), which starts the filtered operation fetch.
 */
package app.scape.presenter

import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.scapeScreen.NewScapeScreenActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingB
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Token
import com.obderex.mobile.usecases.LinkDevice
import com.google.gson.Gson
import app.mvp.presenter.BasePresenter
import app.mvp.enrollment.MyIdsPresenter
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.delegate.OperationDelegateImpl
import app.ui.dialogs.DialogManager
import app.operation.async.OperationTasks
import app.operation.async.OperationTasksImpl.Companion.TaskType
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.obderex_android_app.ui.views.operations.OperationsContract
import kotlinx.coroutines.CoroutineScope

class NewScapeScreenPresenter(
    private val analyticsManager: AnalyticsManager,
    private val linkDeviceUseCase: LinkDevice,
    private val operationAsyncTasks: OperationTasks
) : BasePresenter<MyIdsPresenter>(),
    OperationsContract.OperationsPresenter<MyIdsPresenter> {

    /**
     * Does the operation work for this presenter; bindView sets it up with the view and managers.
     */
    private val delegate = OperationDelegateImpl<MyIdsPresenter>()

    companion object {
        // Log tag for myLog, taken from the activity's simple class name.
        private val TAG = NewScapeScreenActivity::class.java.simpleName
    }

    override fun cancelOperationTask() {
        delegate.cancelOperationTask()
    }

    fun stopOperations() {
        delegate.clear()
    }

    override fun sendOperationTask() {
        delegate.sendOperationTask()
    }

    /**
     * A null token does nothing. On success the device is marked linked and a GET task starts.
     */
    fun linkDevice(token: String?, dummy: Boolean) {
        token?.let { scannedToken ->
            launchWithLoadingB(view!!) {
                // Wraps the raw string in a Token object and sends it as JSON.
                val tokenJson = serializeToken(scannedToken)
                val result = linkDeviceUseCase(tokenJson, dummy)
                // Both checks must pass: a successful result that still carries an error goes to
                // the error branch.
                if (result.isSuccessful() && !result.hasError()) {
                    BioApp.setDeviceLinked(true)
                    handleRequest(TaskType.GET)
                    // Returning here means a successful link never reaches the error handling
                    // below.
                    return@launchWithLoadingB
                }

                // Both spellings of the invalid-token error run the view's confirm action. Any
                // other value, including null, reports and logs the whole result.
                when (result.error) {
                    "INVALID_TOKEN_ERROR", "Invalid_token" -> {
                        view?.getConfirmAction()?.onConfirm()
                    }
                    else -> {
                        view?.onReport()
                        myLog(TAG, "LinkDeviceTask failed: result = $result")
                    }
                }
            }
        }
    }

    fun handleRequest(type: TaskType) {
        // SEND, GET and CANCEL go to the delegate; any other type is ignored.
        when (type) {
            TaskType.SEND -> sendOperationTask()
            // Four error codes each map to one view callback; any other error, or none, does
            // nothing.
            TaskType.GET -> startLinkTask(this) { value: AbstractResponse ->
                when (value.error) {
                    "MANY_RETRIES" -> view?.onClose()
                    "CANCELLED_BY_LICENSE" -> view?.onValidate()
                    "CANCELLED_BY_REALM" -> view?.onOperationDenied()
                    "BLOCKED_BY_FILTER" -> view?.onOperationBlocked()
                }
            }
            TaskType.CANCEL -> cancelOperationTask()
            else -> {}
        }
    }

    fun showMessage(barcode: String) {
        // A scanned barcode is used as a real token (dummy = false).
        linkDevice(barcode, false)
    }

    override fun getOperationTask() {
        delegate.getOperationTask()
    }

    fun hideLoading() {
        // Shows the QR-not-recognized dialog, with the view's onReport as the action.
        view?.getDialogCustomManager()?.showQrNotRecognizedError(view!!::onReport)
    }

    fun onRetry() {
        view?.let {
            // Rebinds the delegate with this presenter as the coroutine scope and the view's own
            // managers.
            bindView(this, it, it.getDialogCustomManager(), it.getBiometricsManager(), operationAsyncTasks)
        }
        analyticsManager.logEvent(AnalyticsManager.scapeScreenEvent)
    }

    fun startLinkTask(context: CoroutineScope, showError: (AbstractResponse) -> Unit) {
        // The filtered fetch runs in the given scope and reports failures through showError.
        delegate.getOperationTaskByFilter(context, showError)
    }

    fun bindView(
        presenter: CoroutineScope,
        view: AccountScreen,
        dialogCustomManager: DialogManager,
        biometricsDialogManager: FingerprintDialogManager,
        operationAsyncTasks: OperationTasks
    ) {
        delegate.initialize(presenter, view, dialogCustomManager, biometricsDialogManager, operationAsyncTasks)
    }

    private fun serializeToken(token: String): String {
        val tokenDto = Token()
        tokenDto.token = token
        return Gson().toJson(tokenDto)
    }
}
