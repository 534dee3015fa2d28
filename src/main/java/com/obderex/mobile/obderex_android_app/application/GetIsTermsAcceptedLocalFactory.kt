package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.GetIsTermsAcceptedLocal

internal object GetIsTermsAcceptedLocalFactory : Function2<j.b.b.l.a, j.b.b.i.a, GetIsTermsAcceptedLocal> {

    /**
     * The terms check is built over the SharedPreferencesRepository from scope; parameters is
     * ignored on every call.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): GetIsTermsAcceptedLocal {
        return GetIsTermsAcceptedLocal(
            scope.g<SharedPreferencesRepository>(SharedPreferencesRepository::class, null, null)
        )
    }
}
