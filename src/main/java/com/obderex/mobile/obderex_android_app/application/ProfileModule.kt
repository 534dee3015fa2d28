/*
 * Registers the profile screen's objects in a Koin scope with null qualifiers: a presenter exposed
 * as PersonalInfoScreenView, four use cases, and a navigator exposed as PersonalInfoActions that
 * is built around the activity. Scoped definitions are created only when first requested, so the
 * use cases can be registered after a presenter that may depend on them. The presenter's nine
 * arguments are each resolved from the scope by parameter type at that point.
 */
package com.obderex.mobile.obderex_android_app.application

import app.navigation.account.ProfileNavigator
import address.presenter.ProfilePresenter
import app.ui.profile.PersonalInfoActions
import app.ui.profile.PersonalInfoScreenView
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.ProfileActivity
import com.obderex.mobile.usecases.IsValidToRemove
import com.obderex.mobile.usecases.SetterIsSubscribed
import com.obderex.mobile.usecases.UpdateUser
import com.obderex.mobile.usecases.UserInfoBackUseCase
import org.koin.dsl.ScopeDSL
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implements (ScopeDSL) -> Unit so the object can be called on a Koin scope block or passed wherever such
 * a function is expected.
 */
object ProfileModule : (ScopeDSL) -> Unit {
    override fun invoke(koinModules: ScopeDSL) {
        registerDefinitions(koinModules)
    }

    private fun registerDefinitions(module: ScopeDSL) {
        // Each scope.get() infers its type from the matching ProfilePresenter constructor
        // parameter, so reordering or retyping those parameters changes what is looked up. Any
        // type with no reachable definition fails when the presenter is first resolved.
        val presenter: (Scope, DefinitionParameters) -> PersonalInfoScreenView = { scope, _ ->
            ProfilePresenter(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
            )
        }

        module.scoped(
            null,
            definition = presenter,
        )

        // Because this is scoped, every consumer within the same scope receives the same
        // UserInfoBackUseCase instance.
        val userInfoBackUseCaseFactory: (Scope, DefinitionParameters) -> UserInfoBackUseCase = { scope, _ ->
            UserInfoBackUseCase(
                scope.get(),
            )
        }

        module.scoped(
            null,
            definition = userInfoBackUseCaseFactory,
        )

        val isValidToRemoveFactory: (Scope, DefinitionParameters) -> IsValidToRemove = { scope, _ ->
            IsValidToRemove(
                scope.get(),
            )
        }

        module.scoped(
            null,
            definition = isValidToRemoveFactory,
        )

        val updateUserFactory: (Scope, DefinitionParameters) -> UpdateUser = { scope, _ ->
            UpdateUser(
                scope.get(),
            )
        }

        module.scoped(
            null,
            definition = updateUserFactory,
        )

        val setterIsSubscribedFactory: (Scope, DefinitionParameters) -> SetterIsSubscribed = { scope, _ ->
            SetterIsSubscribed(
                scope.get(),
            )
        }

        module.scoped(
            null,
            definition = setterIsSubscribedFactory,
        )

        // The ProfileActivity is taken from the first definition parameter, so this navigator can
        // only be obtained with the activity supplied, for example via parametersOf(activity).
        val profileViewFactory: (Scope, DefinitionParameters) -> PersonalInfoActions = { _, (activity: ProfileActivity) ->
            ProfileNavigator(
                activity,
            )
        }

        module.scoped(
            null,
            definition = profileViewFactory,
        )
    }
}
