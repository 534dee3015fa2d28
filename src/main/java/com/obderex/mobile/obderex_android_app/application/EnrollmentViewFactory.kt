/*
 * Koin definition function for the enrollment navigator. Koin calls the object with the requesting
 * scope and the lookup parameters, and gets a ControllerActions back.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import app.mvp.enrollment.steps.ControllerActions
import app.navigation.enrollment.EnrollmentNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Navigator definition for the enrollment activity.
 */
internal object EnrollmentViewFactory : (Scope, DefinitionParameters) -> ControllerActions {

    override fun invoke(scope: Scope, holder: DefinitionParameters): ControllerActions {
        // Reads the first definition parameter as the activity, so callers must pass the
        // EnrollmentActivity first.
        val activity = holder.component1<EnrollmentActivity>()
        return EnrollmentNavigator(activity)
    }
}
