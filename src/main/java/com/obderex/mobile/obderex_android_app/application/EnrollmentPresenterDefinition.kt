package com.obderex.mobile.obderex_android_app.application

import app.navigation.enrollment.EnrollmentNavigator
import app.mvp.enrollment.steps.ControllerActions
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This can be registered wherever a Koin definition producing ControllerActions is expected, so
 * callers receive the interface.
 */
object EnrollmentPresenterDefinition : (Scope, DefinitionParameters) -> ControllerActions {
    /**
     * Destructuring reads the first parameter. Resolution fails if it is missing or is not an
     * EnrollmentActivity.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ControllerActions {
        // The enrollment activity is handed in as the first definition parameter
        val (activity: EnrollmentActivity) = parametersHolder
        return EnrollmentNavigator(activity)
    }
}
