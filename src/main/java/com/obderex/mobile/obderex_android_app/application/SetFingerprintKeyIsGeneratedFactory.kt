package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetFingerprintKeyIsGenerated

internal object SetFingerprintKeyIsGeneratedFactory :
    Function2<j.b.b.l.a, j.b.b.i.a, SetFingerprintKeyIsGenerated> {

    /**
     * Only a SharedPreferencesRepository from scope is needed; parameters is ignored and each call
     * returns a fresh use case.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): SetFingerprintKeyIsGenerated {
        return SetFingerprintKeyIsGenerated(
            scope.g<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
