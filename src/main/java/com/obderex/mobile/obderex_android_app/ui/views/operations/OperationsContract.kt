package com.obderex.mobile.obderex_android_app.ui.views.operations

/**
 * What an operation screen (BaseOperationActivity) asks of its presenter: fetch the pending
 * operation, send its approval, or cancel it on the appmanager server. Presenters write the
 * `…Task` steps with OperationTasks (or OperationDelegateImpl); the screen calls the short names.
 */
interface OperationsContract {

    /** The presenter of a view [V] that hosts operations. */
    interface OperationsPresenter<V> {
        fun getOperationTask() {}
        fun sendOperationTask() {}
        fun cancelOperationTask() {}

        fun getOperation() = getOperationTask()
        fun sendOperation() = sendOperationTask()
        fun cancelOperation() = cancelOperationTask()

        /** After a cancel: what the screen shows next, if anything. */
        fun onOperationCancelled() {}
    }
}
