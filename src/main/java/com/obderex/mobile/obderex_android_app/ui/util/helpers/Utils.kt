/*
 * Assorted app helpers: a spinner drawable used as the Glide placeholder, a doubly Base64-encoded
 * constant, a network check, build-flavor checks that gate FLAG_SECURE, coroutine launchers that
 * wrap work in progress indicators, and an orientation setter.
 */
package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Build
import android.util.Base64
import android.view.Window
import android.view.WindowManager
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.mvp.presenter.BasePresenter
import app.mvp.view.ActivityActions
import app.mvp.view.MvpView
import com.obderex.mobile.obderex_android_app.BuildConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun createSpinner(context: Context): CircularProgressDrawable =
    CircularProgressDrawable(context).apply {
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }

fun decodeConstant(): String {
    var text =
        Base64.decode(
            "UVVsNllWTjVRbmhFUlU5UFFtdGZRbFF3VjNsR1kxcHZNMGxDTlY5cVVsRm1OekZMUTFOcgo=",
            Base64.DEFAULT
        )

    // The embedded text is Base64-decoded twice, and the second result is turned into a String
    // with the platform default charset.
    return String(Base64.decode(text, Base64.DEFAULT))
}

fun isNetworkConnected(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val activeNetwork = connectivityManager!!.activeNetworkInfo

    // False when there is no active network or when it is not connected.
    return activeNetwork?.isConnected == true
}

/**
 * Both the prod flavor and the release build type are needed.
 */
fun isReleaseBuild() = BuildConfig.FLAVOR == "prod" && BuildConfig.BUILD_TYPE == "release"

fun isStagingBuild() = BuildConfig.FLAVOR == "staging"

fun BasePresenter<*>.myLaunch(
    mView: ActivityActions,
    block: suspend CoroutineScope.() -> Unit,
) {
    // Runs in the presenter's coroutine scope; progress is shown before block runs and hidden
    // after it returns.
    this.launch {
        mView.showProgress()
        block.invoke(this)
        mView.hideProgress()
    }
}

fun BasePresenter<*>.myLaunch(
    mView: MvpView,
    block: suspend CoroutineScope.() -> Unit,
) {
    // Same steps as the ActivityActions overload, for an MvpView.
    this.launch {
        mView.showProgress()
        block.invoke(this)
        mView.hideProgress()
    }
}

fun invokeFunction(func: () -> Any?): Any? {
    return func.invoke()
}

fun Activity.screenOrientationPortrait() {
    requestedOrientation =
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
}

fun Window.setFlagSecure() {
    // FLAG_SECURE blocks screenshots and display on non-secure screens, and it is set only for
    // prod release builds.
    if (isReleaseBuild()) setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}

fun doNothing() { /* do nothing */
}
