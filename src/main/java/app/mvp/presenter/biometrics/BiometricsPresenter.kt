/*
 * Drives the biometrics agreement step through an OperationDelegateImpl. Accepting hands that
 * helper this presenter as coroutine scope, together with the attached view and the view's dialog
 * and biometrics managers. The send, get and cancel operation calls then all forward to the
 * helper. Declining fires the view's action confirm, and showing content dismisses the biometric
 * dialog. View access goes through safe calls, so with no view attached those callbacks do
 * nothing.
 */
package app.mvp.presenter.biometrics

import app.mvp.presenter.BasePresenter
import app.ui.delegate.OperationDelegateImpl
import app.mvp.enrollment.AgreementPresenter
import app.mvp.enrollment.AgreementView
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.operation.async.OperationTasks
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.views.operations.OperationsContract
import kotlinx.coroutines.CoroutineScope

class BiometricsPresenter (private val operationAsyncTasks: OperationTasks) : BasePresenter<AgreementPresenter>(), AgreementView,
    OperationsContract.OperationsPresenter<AgreementPresenter> {

    /**
     * Created empty; attachView is the only place in this class that initializes it, and each
     * accept calls attachView again.
     */
    private val helper = OperationDelegateImpl<AgreementPresenter>()

    override fun onAccept() {
        view?.let {
            attachView(this,it, it.dialogCustomManager, it.biometricsManager, operationAsyncTasks)
        }

    }

    override fun onDecline() {
        view?.let {
            // With a null action, declining does nothing.
            it.action?.onConfirm()
        }
    }

    override fun showContent() {
        view?.let {
            it.biometricsManager?.dismissBiometricDialog()
        }
    }

    /** The fingerprint was not given (the screen's cancel callback): the operation is cancelled. */
    override fun cancelVerification() {
        helper.cancelOperationTask()
    }

    override fun onOperationCancelled() {
        view?.onDone()
    }

    override fun cancelOperationTask() {
        helper.cancelOperationTask()
    }

    override fun sendOperationTask() {
        helper.sendOperationTask()
    }

    override fun getOperationTask() {
        helper.getOperationTask()
    }

    fun attachView(presenter: CoroutineScope, view: AccountScreen, dialogCustomManager: DialogManager, biometricsDialogManager: FingerprintDialogManager,operationAsyncTasks: OperationTasks) {
        helper.initialize(presenter, view, dialogCustomManager, biometricsDialogManager, operationAsyncTasks)
    }
}
