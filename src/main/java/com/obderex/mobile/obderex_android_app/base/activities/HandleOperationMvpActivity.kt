package com.obderex.mobile.obderex_android_app.base.activities

/** The presenter activity that runs a pending operation is written as BaseOperationActivity. */
typealias HandleOperationMvpActivity<V> = app.ble.commandmap.BaseOperationActivity<V>
