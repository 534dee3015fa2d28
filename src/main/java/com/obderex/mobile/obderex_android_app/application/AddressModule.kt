/*
 * Registers the address screen's objects in a Koin scope. One is a presenter exposed as
 * ProfileScreenView, whose two constructor arguments come from the same scope. The other is a
 * navigator exposed as AddressListener, built around the activity passed in when it is requested.
 */
package com.obderex.mobile.obderex_android_app.application

import app.navigation.account.AddressNavigator
import address.presenter.AddressPresenter
import app.ui.profile.AddressListener
import app.ui.profile.ProfileScreenView
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.AddressActivity
import org.koin.dsl.ScopeDSL
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddressModule : (ScopeDSL) -> Unit {
    override fun invoke(module: ScopeDSL) {
        registerDefinitions(module)
    }

    private fun registerDefinitions(module: ScopeDSL) {
        val presenter: (Scope, DefinitionParameters) -> ProfileScreenView = { scope, _ ->
            AddressPresenter(
                scope.get(),
                scope.get(),
            )
        }

        module.scoped(
            null,
            definition = presenter,
        )

        // The activity is taken from the first definition parameter, so a caller must supply it,
        // for example with parametersOf(activity).
        val addressViewFactory: (Scope, DefinitionParameters) -> AddressListener = { _, (activity: AddressActivity) ->
            AddressNavigator(
                activity,
            )
        }

        module.scoped(
            null,
            definition = addressViewFactory,
        )
    }
}
