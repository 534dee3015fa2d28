/*
 * Registers the email list screen's objects in a Koin scope: a presenter exposed as
 * EmailListPresenterView, the HasReachedLimitToAddEmail and GetUserEmails use cases, and a router
 * exposed as EmailListPresenterActions. Each definition is scoped, so one instance is shared per
 * scope. Every constructor argument is looked up in that scope by its parameter type.
 */
package com.obderex.mobile.obderex_android_app.application

import app.routers.emails.EmailsRouter
import app.presenter.emails.EmailsPresenter
import app.ui.profile.email.EmailListPresenterActions
import app.ui.profile.email.EmailListPresenterView
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.EmailsActivity
import com.obderex.mobile.usecases.GetUserEmails
import com.obderex.mobile.usecases.HasReachedLimitToAddEmail
import org.koin.dsl.ScopeDSL
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

object EmailsModule : (ScopeDSL) -> Unit {
    override fun invoke(koinModules: ScopeDSL) {
        registerDefinitions(koinModules)
    }

    private fun registerDefinitions(module: ScopeDSL) {
        // Registered under the interface type, so callers must ask for EmailListPresenterView
        // rather than EmailsPresenter.
        val presenter: (Scope, DefinitionParameters) -> EmailListPresenterView = { scope, _ ->
            EmailsPresenter(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
            )
        }

        module.scoped(
            null,
            definition = presenter,
        )

        val hasReachedLimitToAddEmailFactory: (Scope, DefinitionParameters) -> HasReachedLimitToAddEmail = { scope, _ ->
            HasReachedLimitToAddEmail(
                scope.get(),
            )
        }

        module.scoped(
            null,
            definition = hasReachedLimitToAddEmailFactory,
        )

        val getUserEmailsFactory: (Scope, DefinitionParameters) -> GetUserEmails = { scope, _ ->
            GetUserEmails(
                scope.get(),
            )
        }

        module.scoped(
            null,
            definition = getUserEmailsFactory,
        )

        // The activity must come in as the first definition parameter. The router's second
        // argument is resolved with that same activity forwarded through parametersOf, so the
        // definition that builds it receives the activity too.
        val emailsViewFactory: (Scope, DefinitionParameters) -> EmailListPresenterActions = { koin, (activity: EmailsActivity) ->
            EmailsRouter(
                activity,
                koin.get {
                    parametersOf(activity)
                },
            )
        }

        module.scoped(
            null,
            definition = emailsViewFactory,
        )
    }
}
