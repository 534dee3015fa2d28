package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricPresenter
import app.operation.async.OperationTasks
import app.ui.contracts.client.PlaceClientView

/**
 * Builds a BiometricPresenter from the OperationTasks (the operation it sends or cancels) alone. Definition parameters are ignored, so
 * none need be supplied.
 */
internal object BiometricPresenterDefinition : Function2<Scope, DefinitionParameters, PlaceClientView> {
    override fun invoke(scope: Scope, it: DefinitionParameters) = BiometricPresenter(scope.get(OperationTasks::class, null, null))
}
