/*
 * Is itself a Koin definition function: given a scope, it builds an EditEmailsPresenter from three
 * scope lookups and returns it as EmailListScreenView, ignoring the passed parameters.
 */
package com.obderex.mobile.obderex_android_app.application

import app.presenter.emails.EditEmailsPresenter
import app.ui.profile.email.EmailListScreenView
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateEmailsPresenterDefinition : (Scope, DefinitionParameters) -> EmailListScreenView {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmailListScreenView {
        return EditEmailsPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
