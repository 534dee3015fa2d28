package com.obderex.mobile.obderex_android_app.base.activities

import androidx.appcompat.app.AppCompatActivity
import com.obderex.mobile.obderex_android_app.ui.components.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Root of the app's activities: the one loading dialog fragments ask for through their host, and a
 * main-thread scope whose jobs end with the activity.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    private val loadingDialog by lazy { LoadingDialog(this).apply { createDialog() } }

    open fun showProgress() = loadingDialog.showDialog()

    open fun hideProgress() = loadingDialog.hideDialog()

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
