package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetSMSSent

internal object SetSmsSentFactory : Function2<j.b.b.l.a, j.b.b.i.a, SetSMSSent> {

    /**
     * Each call creates a new SetSMSSent over the SharedPreferencesRepository from scope;
     * parameters is unused.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): SetSMSSent {
        return SetSMSSent(
            scope.g<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
