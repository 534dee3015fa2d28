package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetBiometricCancelled

internal object GetBiometricCancelledFactory : Function2<j.b.b.l.a, j.b.b.i.a, GetBiometricCancelled> {

    /**
     * Reads the same SharedPreferencesRepository type that SetBiometricCancelled writes through;
     * parameters is ignored on each call.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): GetBiometricCancelled {
        return GetBiometricCancelled(
            scope.g<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
