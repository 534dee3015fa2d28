package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mvp.view.MvpView
import com.obderex.mobile.obderex_android_app.base.views.BaseFragmentView
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import com.skydoves.progressview.ProgressView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The names and forms the screens call the helpers beside this file by (the activity ones are in
// ActivityExtensionsKt). Where a helper is called both on a receiver and with the receiver as first
// argument, the two forms share one body.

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

@JvmName("launchWithLoadingBIn")
fun launchWithLoadingB(scope: CoroutineScope, view: MvpView, block: suspend CoroutineScope.() -> Unit) =
    scope.launchWithLoadingB(view, block)

@JvmName("launchWithLoadingBOn")
fun launchWithLoadingB(scope: CoroutineScope, view: AccountScreen, block: suspend CoroutineScope.() -> Unit) =
    scope.launchWithLoadingB(view, block)

fun CoroutineScope.launchWithLoadingA(view: BaseFragmentView, block: suspend CoroutineScope.() -> Unit) =
    launchWithLoading(view::showProgress, view::hideProgress, block)

fun View.fadeInBackground() = fadeInBackgroundAnimation()

fun View.fadeOutBackground() = fadeOutBackgroundAnimation()

@JvmName("fadeOutBackgroundOf")
fun fadeOutBackground(view: View) = view.fadeOutBackgroundAnimation()

fun setProgressCompleteColor(context: Context, progressView: ProgressView, progress: Float) =
    (context as Activity).progressCompleteColor(progressView, progress)

fun Activity.setProgressCompleteColor(progressView: ProgressView, progress: Float) =
    progressCompleteColor(progressView, progress)

fun String.extractBarcodeToken() = getBarcode()

@JvmName("extractBarcodeTokenOf")
fun extractBarcodeToken(barcode: String) = barcode.getBarcode()

fun splitKineoxDate(date: String) = date.formatKineoxDate()

fun String.createUnderlinedSpan() = createSpannableString()

fun TextView.setUnderlinedClickListener(onClick: () -> Unit) = addSpannableStringTextView { onClick() }

fun AppCompatActivity.dispatchTakePhotoIntent(file: File?, requestCode: Int) = takePhotoRouter(file, requestCode)

/** Shows [message] as the field's own error text. */
fun EditText.showError(message: String) {
    error = message
}

/** How a device screen's message is meant (ScanDevicesPresenter.showMessage). */
enum class MessageType { INFO, ERROR }
