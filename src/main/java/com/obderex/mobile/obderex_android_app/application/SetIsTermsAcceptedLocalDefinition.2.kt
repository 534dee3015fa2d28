/*
 * Builds a SetIsTermsAcceptedLocal use case from the SharedPreferencesRepository returned by
 * scope.g with two null arguments, cast to that type; the argument it is unused.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal

internal object SetIsTermsAcceptedLocalDefinition : Function2<j.b.b.l.a, j.b.b.i.a, SetIsTermsAcceptedLocal> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = SetIsTermsAcceptedLocal(scope.g(SharedPreferencesRepository::class, null, null) as SharedPreferencesRepository)
}
