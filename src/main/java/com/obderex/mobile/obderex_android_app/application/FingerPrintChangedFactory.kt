package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.FingerPrintChanged

internal object FingerPrintChangedFactory : Function2<j.b.b.l.a, j.b.b.i.a, FingerPrintChanged> {

    /**
     * Reads no parameters; a new FingerPrintChanged is built on each call over the
     * SharedPreferencesRepository from scope.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): FingerPrintChanged {
        return FingerPrintChanged(
            scope.g<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
