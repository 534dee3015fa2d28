package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SaveLocalLegalAgreements

/**
 * Shares SharedPreferencesRepository with SetIsTermsAcceptedLocalDefinition, so both use cases are
 * built over the same repository class.
 */
internal object SaveLocalLegalAgreementsDefinition : Function2<j.b.b.l.a, j.b.b.i.a, SaveLocalLegalAgreements> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = SaveLocalLegalAgreements(scope.g(SharedPreferencesRepository::class, null, null) as SharedPreferencesRepository)
}
