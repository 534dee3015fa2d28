package com.obderex.mobile.obderex_android_app.ui.session

import app.operation.async.OperationTasksImpl

/** The operation being answered now: the one OperationTasks fetched last, which send and cancel act on. */
object OperationHolder {
    val currentOperation get() = OperationTasksImpl.getLastOperation()
}
