package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_app.ui.activities.termsOfService.TermsOfServiceActivity
import app.mvp.login.TermsNavigator
import app.mvp.enrollment.AgreementActions
import app.ui.dialogs.DialogManager

internal object TermsOfServiceViewDefinition : Function2<Scope, DefinitionParameters, AgreementActions> {
    override fun invoke(scope: Scope, it: DefinitionParameters): AgreementActions {
        // The activity is passed as the first definition parameter and forwarded to the dialog manager
        val activity = it.component1<TermsOfServiceActivity>()
        // One activity instance goes to both TermsNavigator and KoinLazyProvider. That is
        // the only non-null third argument in these files.
        return TermsNavigator(activity, scope.get(DialogManager::class, null, KoinLazyProvider(activity)) as DialogManager)
    }
}
