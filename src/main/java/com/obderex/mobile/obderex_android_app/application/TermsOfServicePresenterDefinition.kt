package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.GetLastTermsText
import com.obderex.mobile.usecases.GetLocalAgreement
import com.obderex.mobile.usecases.SaveLocalLegalAgreements
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase
import com.obderex.mobile.usecases.UpdateTermsOfUser
import app.mobile.client.core.services.analytics.AnalyticsManager
import app.mvp.enrollment.LegalAgreementView
import app.termsofservice.TermsOfServicePresenter

internal object TermsOfServicePresenterDefinition : Function2<j.b.b.l.a, j.b.b.i.a, LegalAgreementView> {
    /**
     * Seven dependencies go in by position, in TermsOfServicePresenter's constructor order. Five
     * are use cases that the Definition objects in this package build. Definition parameters are
     * ignored, and any failed cast throws ClassCastException.
     */
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = TermsOfServicePresenter(scope.g(AnalyticsManager::class, null, null) as AnalyticsManager, scope.g(GetLocalAgreement::class, null, null) as GetLocalAgreement, scope.g(SaveLocalLegalAgreements::class, null, null) as SaveLocalLegalAgreements, scope.g(SetIsTermsAcceptedLocal::class, null, null) as SetIsTermsAcceptedLocal, scope.g(GetLastTermsText::class, null, null) as GetLastTermsText, scope.g(TermsAcceptedDataUseCase::class, null, null) as TermsAcceptedDataUseCase, scope.g(UpdateTermsOfUser::class, null, null) as UpdateTermsOfUser)
}
