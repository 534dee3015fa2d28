/*
 * Connects a screen's presenter to OperationTasks. Each public task method launches a coroutine
 * and hands OperationTasks callbacks that show an error dialog, start the biometric prompt or
 * notify the view. The client given to the biometric prompt is kept so getClient() can return it
 * later.
 */
package app.ui.delegate

import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.operation.async.OperationTasks
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every lateinit field below is set only by initialize(), so it must run before any other method,
 * or the first access throws UninitializedPropertyAccessException. [V] names the view of the
 * presenter that holds it.
 */
class OperationDelegateImpl<V>
{

    /**
     * Every task method except getOperationTaskByFilter launches its coroutine on this scope.
     */
    private lateinit var mPresenter: CoroutineScope
    private lateinit var mView: AccountScreen
    private lateinit var mDialogCustomManager: DialogManager
    private lateinit var mBiometricsDialogManager: FingerprintDialogManager
    /**
     * Stays null until showFingerPrintDialog runs, and each later call replaces it.
     */
    private var client: Client? = null
    private lateinit var mOperationAsyncTasks: OperationTasks

    /**
     * Any view that is not a BaseMvpActivity counts as inactive, so false is passed on.
     */
    private fun isBaseActivityActive(): Boolean {
        return when(mView) {
            is BaseMvpActivity -> {
                (mView as BaseMvpActivity).isAttached()
            }
            else -> {
                false
            }
        }
    }

    private fun onOperationError() {
        mView.onOperationError()
    }

    private fun onOperationSucceeded() {
        mView.onOperationSucceeded()
    }

    private fun showError(abstractResponse: AbstractResponse) {
        mDialogCustomManager.showErrorDialog(abstractResponse)
    }

    fun cancelOperationTask() {
        mPresenter.launch {

            mOperationAsyncTasks.cancelOperation(::showError)

        }
    }


    fun getOperationTask() {
        mPresenter.launch {

            // isBaseActivityActive() is read when the coroutine runs, not when getOperationTask is
            // called.
            mOperationAsyncTasks.getOperation(::showError, ::showFingerPrintDialog, ::onOperationError, isBaseActivityActive())

        }
    }

    /**
     * Makes the same request as getOperationTask, but on the caller's scope and with the caller's
     * error handler in place of the dialog.
     */
    fun getOperationTaskByFilter(context: CoroutineScope, showErrorByFilter : (result:AbstractResponse) -> Unit) {
        context.launch {

            mOperationAsyncTasks.getOperation(showErrorByFilter, ::showFingerPrintDialog, ::onOperationError, isBaseActivityActive())

        }
    }

    fun initialize(presenter: CoroutineScope, view: AccountScreen, dialogCustomManager: DialogManager,biometricsDialogManager: FingerprintDialogManager, operationAsyncTasks: OperationTasks) {
        this.mPresenter = presenter
        this.mView = view
        this.mDialogCustomManager = dialogCustomManager
        this.mBiometricsDialogManager = biometricsDialogManager
        this.mOperationAsyncTasks = operationAsyncTasks
    }

    fun sendOperationTask() {
        mPresenter.launch {

            // Success reaches the view through onOperationSucceeded, and failures go to showError
            // or onOperationError.
            mOperationAsyncTasks.sendOperation(true, ::onOperationSucceeded, ::showError, ::onOperationError)

        }
    }

    /**
     * Passed to getOperation as the biometric callback; the client is stored before the prompt
     * starts, so getClient() already returns it.
     */
    fun showFingerPrintDialog(client: Client, fingerAlias: String?) {
        this.client = client
        mBiometricsDialogManager.startBiometric(client, fingerAlias)
    }

    fun clear() {
    }

    fun getClient() = client
}
