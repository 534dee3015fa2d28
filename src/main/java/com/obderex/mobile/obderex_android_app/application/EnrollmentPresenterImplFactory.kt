/*
 * Koin definition that turns the EnrollmentActivity supplied at lookup time into an
 * EnrollmentNavigator, returned as ControllerActions.
 */
package com.obderex.mobile.obderex_android_app.application

import app.mvp.enrollment.steps.ControllerActions
import app.navigation.enrollment.EnrollmentNavigator
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnrollmentPresenterImplFactory : Function2<Scope, DefinitionParameters, ControllerActions> {
  /**
   * Requires parametersOf(activity) at lookup. Without it, or with another type first, extracting
   * the activity fails.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ControllerActions {
    // The activity is passed as the first definition parameter
    val activity: EnrollmentActivity = parametersHolder.component1()
    return EnrollmentNavigator(activity)
  }
}
