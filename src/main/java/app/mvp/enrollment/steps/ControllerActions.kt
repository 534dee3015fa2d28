package app.mvp.enrollment.steps

import app.navigation.enrollment.EnrollmentNavigator

/**
 * The enrollment steps' navigator (EnrollmentNavigator): the terms before creating the account,
 * back to the start, the end of enrollment, and the step to show. SecureScreenView,
 * PasswordPresenterView, PinPresenterView and PinPresenterContract all expose this type.
 */
interface ControllerActions {
    fun showCreateAccount()
    fun goBack()
    fun resetFragments()
    fun showStep(enrollmentFragments: EnrollmentNavigator.EnrollmentStep)
}
