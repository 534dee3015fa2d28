/*
 * Maps presenter outcomes to the activity result and closes the activity: onCancel finishes with
 * RESULT_OK, while onProgress finishes with RESULT_CANCELED whatever code it receives.
 */
package com.obderex.mobile.obderex_android_app.ui.biometrics

import android.app.Activity
import app.ui.contracts.client.ClientProgressListener

internal class BiometricResultHandler(private val context: BiometricActivity): ClientProgressListener {
    override fun onCancel() {
        context.setResult(Activity.RESULT_OK)
        context.finish()
    }

    override fun onProgress(progress: Int) {
        context.setResult(Activity.RESULT_CANCELED)
        context.finish()
    }
}
