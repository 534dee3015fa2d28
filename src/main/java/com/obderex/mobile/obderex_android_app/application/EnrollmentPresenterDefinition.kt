package com.obderex.mobile.obderex_android_app.application

import app.core.android.main.presentation.contract.enrollment.EnrollmentActions
import app.core.android.main.presentation.controller.enrollment.EnrollmentPresenterImpl
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This can be registered wherever a Koin definition producing EnrollmentActions is expected, so
 * callers receive the interface.
 */
object EnrollmentPresenterDefinition : (Scope, DefinitionParameters) -> EnrollmentActions {
    /**
     * Destructuring reads the first parameter. Resolution fails if it is missing or is not an
     * EnrollmentActivity.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): EnrollmentActions {
        // The enrollment activity is handed in as the first definition parameter
        val (activity: EnrollmentActivity) = parametersHolder
        return EnrollmentPresenterImpl(activity)
    }
}
