/*
 * Base activity for screens that run an operation through an OperationsPresenter. It turns GET,
 * SEND and CANCEL requests into presenter calls, and it passes activity results to
 * FingerprintDialogManager, which calls one of three callbacks stored by setCallbacks. While the
 * activity is resumed, a broadcast receiver listens for the notification action; on the splash
 * screen it marks an operation as pending. It also keeps a handler and runnable for a screen's
 * time limit, so that each new limit cancels the old one first.
 */
package app.ble.commandmap

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.mvp.view.WebViewContract
import app.operation.async.OperationTasksImpl
import app.operation.async.OperationTasksImpl.Companion.TaskType
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.splash.SplashMvpActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.obderex_android_app.ui.views.operations.OperationsContract
import com.obderex.mobile.obderex_android_sdk.utils.myLog

abstract class BaseOperationActivity<V> : BasePresenterActivity<V>(), AccountScreen {

    companion object {

        /**
         * The broadcast action the notification receiver listens for
         */
        val action: String get() = notificationAction
        /**
         * Both the public action getter and the IntentFilter built in onPostResume use this value,
         * so senders and the receiver always share one action string.
         */
        private val notificationAction: String = "Notification"
    }

    /**
     * These three are filled by setCallbacks and called from onActivityResult, so setCallbacks
     * must run before a result arrives; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSuccess: () -> Unit
    private lateinit var mError: () -> Unit
    private lateinit var mCancel: () -> Unit
    private var notificationReceiver: BroadcastReceiver = NotificationReceiver()
    /**
     * Marks an operation as pending only when the receiving context is SplashMvpActivity; for
     * WebViewContract it only logs, and any other context does nothing.
     */
    private class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            myLog("PUSH", "push notification")
            val operationManager = BioApp
            myLog("HandleOperationMvpActivity", "hasPendingOperation = " + operationManager.hasPendingOperation())
            if (context is SplashMvpActivity) {
                myLog("HandleOperationMvpActivity", "context is SplashMvpActivity")
                operationManager.getOperationManager().setPendingOperation(true)
            } else if (context is WebViewContract) {
                myLog("HandleOperationMvpActivity", "context not SplashMvpActivity")
            }
        }
    }
    /** A login screen's time limit: the handler that holds it and the task it ends with. */
    var timeoutHandler: Handler? = null
        private set
    lateinit var timeoutRunnable: Runnable
        private set

    /** Drops the pending time limit, if any, and keeps [runnable] on [handler] as the new one (not yet posted). */
    fun replaceTimeoutCallback(handler: Handler, runnable: Runnable) {
        // The isInitialized check avoids reading the lateinit before the first call, and
        // removeCallbacks keeps the old runnable from still firing after it is replaced.
        if (this::timeoutRunnable.isInitialized) timeoutHandler?.removeCallbacks(timeoutRunnable)
        timeoutHandler = handler
        timeoutRunnable = runnable
    }

    // The activity's loading dialog, not AccountScreen's empty default.
    override fun showProgress() = super<BasePresenterActivity>.showProgress()
    override fun hideProgress() = super<BasePresenterActivity>.hideProgress()
    override fun clearPendingFlag() { BioApp.setPendingFlag(false) }
    fun setCallbacks(success: () -> Unit, error: () -> Unit, cancel: () -> Unit) {
        success.apply { this@BaseOperationActivity.mSuccess = this }
        error.apply { this@BaseOperationActivity.mError = this }
        cancel.apply { this@BaseOperationActivity.mCancel = this }
    }
    /**
     * Casts mPresenter on each call, so a presenter that isn't an OperationsPresenter throws
     * ClassCastException; each TaskType maps to exactly one presenter method.
     */
    open fun dispatchOperation(type: TaskType) {
        val presenter = mPresenter as OperationsContract.OperationsPresenter<*>
        when (type) {
            TaskType.GET -> {
                presenter.getOperation()
            }
            TaskType.SEND -> {
                presenter.sendOperation()
            }
            TaskType.CANCEL -> {
                presenter.cancelOperation()
            }
        }
    }
    /**
     * By default this sends the operation whatever the choice; subclasses may override it.
     */
    open fun onSendRequested(choice: Choice) {
        dispatchOperation(TaskType.SEND)
    }
    /**
     * Order matters: the pending flag is cleared and the operation cancelled and reported as
     * cancelled before the base class handles the error code.
     */
    override fun handleError(code: Int) {
        BioApp.setPendingFlag(false)
        dispatchOperation(TaskType.CANCEL)
        (mPresenter as OperationsContract.OperationsPresenter<*>).onOperationCancelled()

        super.handleError(code)
    }
    override fun checkClientDescription() {
        BioApp.setPendingFlag(false)
        OperationTasksImpl.getLastOperation()?.let { operation ->
            operation.client?.let { client ->
                if (client.clientDescription != null) client.clientDescription!!
            }
        }
    }
    /**
     * FingerprintDialogManager picks success, error or cancel from the request and result codes;
     * super still runs so other results reach the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FingerprintDialogManager.handleResult(requestCode, resultCode,
                { mSuccess() },
                { mError() },
                { mCancel() })
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * unregisterReceiver throws if the receiver isn't registered, for example when pause comes
     * before onPostResume has run, so the exception is swallowed.
     */
    override fun onPause() {
        try {
            unregisterReceiver(notificationReceiver)
        } catch (e: Exception) { }
        super.onPause()
    }
    /**
     * Registration here and removal in onPause form a pair, so the receiver is only active while
     * the activity is in the foreground.
     */
    override fun onPostResume() {
        super.onPostResume()
        registerReceiver(notificationReceiver, IntentFilter(notificationAction))
    }

}
