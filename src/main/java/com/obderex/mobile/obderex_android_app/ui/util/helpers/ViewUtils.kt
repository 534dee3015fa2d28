/*
 * View helpers: dimming and restoring buttons, alpha fades, coloring a progress bar by completion
 * and attaching click listeners wrapped in SafeClickListener.
 */
package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.app.Activity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.core.content.ContextCompat
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.listeners.SafeClickListener
import com.skydoves.progressview.ProgressView

fun Button.disableButton() {
    // Half alpha shows the button as disabled, along with blocking clicks.
    this.alpha = 0.5f
    this.isEnabled = false
}

fun Button.enableButton() {
    this.alpha = 1f
    this.isEnabled = true
}

fun View.fadeInBackgroundAnimation() {
    this.alpha = 0f
    // The animator starts on the next frame, so setting its 900 ms duration after alpha still
    // applies.
    val animation = this.animate().setInterpolator(AccelerateInterpolator()).alpha(1f)
    animation.duration = 900L
}

fun View.fadeOutBackgroundAnimation() {
    this.alpha = 1f
    val animation = this.animate().setInterpolator(DecelerateInterpolator()).alpha(0f)
    // With only 10 ms, the view vanishes almost at once.
    animation.duration = 10L
}

fun Activity.progressCompleteColor(progressView: ProgressView, progress: Float) {
    // Only exactly 100 gives green; every other value, including one above 100, gives pink.
    progressView.highlightView.color =
        if (progress == 100f) {
            ContextCompat.getColor(this, R.color.bioGreen)
        } else {
            ContextCompat.getColor(this, R.color.bioPink)
        }
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener =
        SafeClickListener { onSafeClick(it) }
    // This replaces any click listener set on the view before.
    setOnClickListener(safeClickListener)
}

/** The same, written with the view first (ProfileActivity, ProfileEditText). */
@JvmName("setSafeOnClickListenerOf")
fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) = view.setSafeOnClickListener(onSafeClick)
