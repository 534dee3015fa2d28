package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetBiometricCancelled

internal object SetBiometricCancelledFactory : Function2<j.b.b.l.a, j.b.b.i.a, SetBiometricCancelled> {

    /**
     * Each call constructs a new SetBiometricCancelled over the SharedPreferencesRepository from
     * scope; parameters is not read.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): SetBiometricCancelled {
        return SetBiometricCancelled(
            scope.g<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
