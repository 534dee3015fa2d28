/*
 * Koin definition that builds AccountViewModel, taking each of its twelve constructor arguments
 * from the scope.
 */
package com.obderex.mobile.obderex_android_app.application

import app.home.presenter.AccountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthPresenterDefinition : Function2<Scope, DefinitionParameters, AccountViewModel> {
    /**
     * Each scope.get() is typed by its constructor position, so changing AccountViewModel's
     * parameters needs a matching registered definition for every new type.
     */
    override fun invoke(scope: Scope, holder: DefinitionParameters) =
        AccountViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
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
