/*
 * Supplies the LegalAgreementView binding as a TermsOfServicePresenter assembled from seven
 * dependencies resolved in the current scope: the analytics manager and six use cases for reading,
 * saving and accepting the terms.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.usecases.GetLastTermsText
import com.obderex.mobile.usecases.GetLocalAgreement
import com.obderex.mobile.usecases.SaveLocalLegalAgreements
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase
import com.obderex.mobile.usecases.UpdateTermsOfUser
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.enrollment.LegalAgreementView
import app.termsofservice.TermsOfServicePresenter

internal object TermsOfServicePresenterDefinition : Function2<Scope, DefinitionParameters, LegalAgreementView> {
    /**
     * Each dependency is looked up by class with no qualifier or parameters and then cast; the
     * arguments must stay in the order of the TermsOfServicePresenter constructor, and a type
     * without a definition reachable from this scope makes the whole resolution fail.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = TermsOfServicePresenter(scope.get(AnalyticsManager::class, null, null) as AnalyticsManager, scope.get(GetLocalAgreement::class, null, null) as GetLocalAgreement, scope.get(SaveLocalLegalAgreements::class, null, null) as SaveLocalLegalAgreements, scope.get(SetIsTermsAcceptedLocal::class, null, null) as SetIsTermsAcceptedLocal, scope.get(GetLastTermsText::class, null, null) as GetLastTermsText, scope.get(TermsAcceptedDataUseCase::class, null, null) as TermsAcceptedDataUseCase, scope.get(UpdateTermsOfUser::class, null, null) as UpdateTermsOfUser)
}
