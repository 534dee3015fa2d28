package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetFingerPrintChanged

internal object SetFingerPrintChangedFactory : Function2<j.b.b.l.a, j.b.b.i.a, SetFingerPrintChanged> {

    /**
     * Wraps the SharedPreferencesRepository taken from scope in a new SetFingerPrintChanged;
     * parameters is never read.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): SetFingerPrintChanged {
        return SetFingerPrintChanged(
            scope.g<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
