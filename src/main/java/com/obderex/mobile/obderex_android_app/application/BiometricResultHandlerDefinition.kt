package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricActivity
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricResultHandler
import app.ui.contracts.client.ClientProgressListener

internal object BiometricResultHandlerDefinition : Function2<j.b.b.l.a, j.b.b.i.a, ClientProgressListener> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a): ClientProgressListener {
        // The activity is passed as the first definition parameter
        val activity = it.a<BiometricActivity>()
        // A new handler wraps the BiometricActivity passed in. Requesting this entry without that
        // activity as a parameter leaves nothing to wrap.
        return BiometricResultHandler(activity)
    }
}
