package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetTokenDeeplink

internal object GetTokenDeeplinkFactory : Function2<j.b.b.l.a, j.b.b.i.a, GetTokenDeeplink> {

    /**
     * parameters is unused; every call builds a new GetTokenDeeplink over the
     * SharedPreferencesRepository from scope.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): GetTokenDeeplink {
        return GetTokenDeeplink(
            scope.g<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
