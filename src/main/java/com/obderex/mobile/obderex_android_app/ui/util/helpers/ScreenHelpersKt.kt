package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import app.mvp.view.MvpView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import com.obderex.mobile.obderex_android_app.base.views.BaseFragmentView
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import com.skydoves.progressview.ProgressView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The names and forms the screens call the helpers beside this file by. Where a helper is called
// both on a receiver and with the receiver as first argument, the two forms share one body.

fun applyStatusBarColor(activity: AppCompatActivity, @ColorInt color: Int) = activity.setStatusBarColor(color)

@JvmName("applyStatusBarColorOn")
fun AppCompatActivity.applyStatusBarColor(@ColorInt color: Int) = setStatusBarColor(color)

/** Runs [block] in this scope with the view's loading shown until it ends, failed or not. */
private fun CoroutineScope.launchWithLoading(show: () -> Unit, hide: () -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
    launch {
        show()
        try { block() } finally { hide() }
    }

fun CoroutineScope.launchWithLoadingB(view: MvpView, block: suspend CoroutineScope.() -> Unit) =
    launchWithLoading(view::showProgress, view::hideProgress, block)

fun CoroutineScope.launchWithLoadingB(view: AccountScreen, block: suspend CoroutineScope.() -> Unit) =
    launchWithLoading(view::showProgress, view::hideProgress, block)

fun launchWithLoadingB(scope: CoroutineScope, view: MvpView, block: suspend CoroutineScope.() -> Unit) =
    scope.launchWithLoadingB(view, block)

fun launchWithLoadingB(scope: CoroutineScope, view: AccountScreen, block: suspend CoroutineScope.() -> Unit) =
    scope.launchWithLoadingB(view, block)

fun CoroutineScope.launchWithLoadingA(view: BaseFragmentView, block: suspend CoroutineScope.() -> Unit) =
    launchWithLoading(view::showProgress, view::hideProgress, block)

fun View.fadeInBackground() = fadeInBackgroundAnimation()

fun View.fadeOutBackground() = fadeOutBackgroundAnimation()

@JvmName("fadeOutBackgroundOf")
fun fadeOutBackground(view: View) = view.fadeOutBackgroundAnimation()

/** Opens the next screen only once the session token is fresh (see refresh). */
fun BasePresenterActivity<*>.refreshFragment(dialogManager: DialogManager, block: suspend CoroutineScope.() -> Unit) =
    refresh(dialogManager, block)

@JvmName("refreshFragmentOf")
fun refreshFragment(activity: BasePresenterActivity<*>, dialogManager: DialogManager, block: suspend CoroutineScope.() -> Unit) =
    activity.refresh(dialogManager, block)

fun BaseMvpActivity.refreshScreen(dialogManager: DialogManager, block: suspend CoroutineScope.() -> Unit) =
    refresh(dialogManager, block)

fun setProgressCompleteColor(context: Context, progressView: ProgressView, progress: Float) =
    (context as Activity).progressCompleteColor(progressView, progress)

fun Activity.setProgressCompleteColor(progressView: ProgressView, progress: Float) =
    progressCompleteColor(progressView, progress)

/**
 * A scanned QR or an opened link carries the operation token as its last path segment
 * (`obderex://link/<token>`, `https://…/<token>`); a bare token is returned as it is.
 */
fun String.extractBarcodeToken() = trim().trimEnd('/').substringAfterLast('/')

@JvmName("extractBarcodeTokenOf")
fun extractBarcodeToken(barcode: String) = barcode.extractBarcodeToken()

/** Kineox gives a card's expiry as MMYY (separators, if any, are ignored): (month, year). */
fun splitKineoxDate(date: String): Pair<String, String> =
    date.filter(Char::isDigit).let { Pair(it.take(2), it.drop(2)) }

fun String.createUnderlinedSpan() = SpannableString(this).apply { setSpan(UnderlineSpan(), 0, length, 0) }

fun TextView.setUnderlinedClickListener(onClick: () -> Unit) {
    text = text.toString().createUnderlinedSpan()
    setOnClickListener { onClick() }
}

fun AppCompatActivity.dispatchTakePhotoIntent(file: File?, requestCode: Int) = takePhotoRouter(file, requestCode)

fun AppCompatActivity.getBooleanParameter(bundle: Bundle?, paramName: String) = getParameterBoolean(bundle, paramName)

/** Shows [message] as the field's own error text. */
fun EditText.showError(message: String) {
    error = message
}

/** How a device screen's message is meant (ScanDevicesPresenter.showMessage). */
enum class MessageType { INFO, ERROR }
