/*
 * Activity extension helpers for reading a Boolean launch parameter, showing and hiding the soft
 * keyboard, styling the status bar, and running work only after a token refresh. Both refresh
 * variants follow one flow. Each launches a coroutine on the activity and calls refreshToken, then
 * takes one of three paths: it runs the caller's block, shows a retry dialog that restarts the
 * same flow, or shows a message whose dismissal calls goToSplashMvpActivity. The functions at the
 * end only forward to these helpers under other names.
 */
package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.mvp.login.goToSplashMvpActivity
import app.ui.dialogs.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Get Boolean parameter. Reads it from the saved state [bundle] if it is present, otherwise from the intent extras.
 */
fun AppCompatActivity.getParameterBoolean(bundle: Bundle?, paramName: String): Boolean =
    if (bundle != null) {
        // Once a saved state exists, the intent is ignored, even if the key is absent from the
        // bundle. A missing key gives null and so false, and any stored value must be a Boolean
        // for the cast to succeed.
        bundle.getSerializable(paramName) as Boolean? ?: false
    } else {
        // Missing extras and a missing key both yield false.
        intent.extras?.getBoolean(paramName) ?: false
    }

fun AppCompatActivity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the focused view's window token, so focus is cleared only after the hide request is
    // made.
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    currentFocus?.clearFocus()
    // The soft input mode is set on the window itself, so it stays in effect after this call
    // returns.
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

fun BaseMvpActivity.refresh(dialogCustomManager: DialogManager, block: suspend CoroutineScope.() -> Unit) {
    launch {
        val tokenRefresh = refreshToken()
        when {
            tokenRefresh.hasError() -> {
                // Every retry action restarts the whole flow with the same block: it launches a
                // new coroutine and refreshes again. The block runs only after a later successful
                // refresh.
                dialogCustomManager.showErrorWithRetry(
                    error = tokenRefresh,
                    alternativeAction1 = { refresh(dialogCustomManager, block) },
                    alternativeAction2 = { refresh(dialogCustomManager, block) },
                    alternativeAction3 = { refresh(dialogCustomManager, block) }
                )
            }
            // This is checked after hasError, so a result that reports both takes the error
            // branch.
            tokenRefresh.isSuccessful() -> {
                block()
            }
            else -> {
                // Reached when the result is neither an error nor successful. The block is not
                // run, and dismissing the dialog calls goToSplashMvpActivity.
                dialogCustomManager.showMessageDialog(
                    onDismiss = { this@refresh.goToSplashMvpActivity() }
                )
            }
        }
    }
}

/**
 * Same flow as the BaseMvpActivity overload, for presenter-based activities.
 */
fun BasePresenterActivity<*>.refresh(dialogCustomManager: DialogManager, block: suspend CoroutineScope.() -> Unit) {
    launch {
        val tokenRefresh = refreshToken()
        when {
            tokenRefresh.hasError() -> {
                dialogCustomManager.showErrorWithRetry(
                    error = tokenRefresh,
                    alternativeAction1 = { refresh(dialogCustomManager, block) },
                    alternativeAction2 = { refresh(dialogCustomManager, block) },
                    alternativeAction3 = { refresh(dialogCustomManager, block) }
                )
            }
            tokenRefresh.isSuccessful() -> {
                block()
            }
            else -> {
                dialogCustomManager.showMessageDialog(
                    onDismiss = { this@refresh.goToSplashMvpActivity() }
                )
            }
        }
    }
}

fun AppCompatActivity.setStatusBarColor(@ColorInt colorValue: Int) {
    val window: Window = this.window
    // All three flags are cleared first so that layout set by an earlier call does not carry into
    // a different color branch.
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // Each branch compares against a color resolved at call time, and if two resources resolve to
    // the same value, the earlier branch wins. For example, passing the resolved colorPrimary
    // reaches the last branch, which sets light status bar icons and paints the bar with that
    // color.
    when (colorValue) {
        getColor(R.color.blackTransparent) -> {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            // Lets the content draw under a fully transparent status bar.
            window.statusBarColor = Color.TRANSPARENT
        }
        getColor(R.color.whiteTransparent) -> {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            // Assigning systemUiVisibility replaces every earlier flag instead of adding to them.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        getColor(R.color.dialogTransparent) -> {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Leaves statusBarColor unchanged, so the bar keeps whatever color it already had.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        else -> {
            window.decorView.systemUiVisibility = when (colorValue) {
                getColor(R.color.colorPrimary) -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                else -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = colorValue
        }
    }
}

fun BasePresenterActivity<*>.showKeyboard(editText: EditText) {
    // Focus is requested first because the input method is shown for the focused view.
    editText.requestFocus()
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

// The names and forms the screens call the helpers above by.

fun applyStatusBarColor(activity: AppCompatActivity, @ColorInt color: Int) = activity.setStatusBarColor(color)

/**
 * Both applyStatusBarColor forms compile to a static method in the same file class that takes an
 * AppCompatActivity and an Int. This one needs a different JVM name to avoid a signature clash.
 */
@JvmName("applyStatusBarColorOn")
fun AppCompatActivity.applyStatusBarColor(@ColorInt color: Int) = setStatusBarColor(color)

fun AppCompatActivity.getBooleanParameter(bundle: Bundle?, paramName: String) = getParameterBoolean(bundle, paramName)

/** Opens the next screen only once the session token is fresh (see refresh). */
fun BasePresenterActivity<*>.refreshFragment(dialogManager: DialogManager, block: suspend CoroutineScope.() -> Unit) =
    refresh(dialogManager, block)

/**
 * Forwards to the BaseMvpActivity overload of refresh.
 */
fun BaseMvpActivity.refreshScreen(dialogManager: DialogManager, block: suspend CoroutineScope.() -> Unit) =
    refresh(dialogManager, block)
